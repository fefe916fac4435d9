package com.melnorio.rentalcarstore.http.callback;

import com.zhy.a.a.a.a;

import java.io.IOException;

import okhttp3.x;

public abstract class CommonCallBack extends a<String> {
    @Override
    public String parseNetworkResponse(x x, int i) throws IOException {
        return parseString(x.c(), x.h().g());
    }

    /**
     * Joins status and body with a comma, e.g. 200 and "ok" give "200,ok".
     */
    public String parseString(int statusCode, String response) {
        String result = statusCode + "," + response;
        return result;
    }
}
