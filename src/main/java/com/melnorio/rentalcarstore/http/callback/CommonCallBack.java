/*
 * HTTP callback that turns a response into one string combining the status code and the body text.
 */
package com.melnorio.rentalcarstore.http.callback;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class CommonCallBack extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        // Reads the whole body into memory as a string, for example status 404 with body "nf"
        // gives "404,nf".
        return parseString(response.code(), response.body().string());
    }

    public String parseString(int statusCode, String response) {
        return statusCode + "," + response;
    }
}
