package com.zhy.http.okhttp.callback;

/**
 * Stand-in for okhttputils' callback base class (com.zhy:okhttputils, not served here), with the
 * one member that the app overrides: turning an OkHttp response into the callback's result.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(okhttp3.Response response, int id) throws Exception;
}
