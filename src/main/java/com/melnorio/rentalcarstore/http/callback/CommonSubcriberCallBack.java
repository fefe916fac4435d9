/*
 * Listener interface through which CommonSubcriber reports the start, each item, error messages
 * and the finish of a request.
 */
package com.melnorio.rentalcarstore.http.callback;

public interface CommonSubcriberCallBack<T> {
    void onStart();
    void onNext(T t);
    void onError(String msg);
    void onFinish();
}
