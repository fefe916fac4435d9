/*
 * Contract for keeping subscriptions under a tag so they can be removed or cancelled one by one or
 * all together.
 */
package com.melnorio.rentalcarstore.http.action;

import rx.Subscription;

public interface RxActionManager<T> {
    public void add(T tag, Subscription subscription);

    public void remove(T tag);

    public void cancel(T tag);

    public void cancelAll();
}
