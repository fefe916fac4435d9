/*
 * Checks that the callback renders a response as its status code, a comma and the body, both
 * directly and from the test server's 404 answer for a missing file.
 */
package com.melnorio.rentalcarstore.http.callback;

import com.melnorio.rentalcarstore.ServerTestBase;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

public class CommonCallBackTest extends ServerTestBase {

    @Test
    public void aResponseBecomesCodeCommaBody() throws Exception {
        CommonCallBack callBack = new CommonCallBack() {
        };
        assertEquals("200,ok", callBack.parseString(200, "ok"));
        Request request = new Request.Builder().url(server.base + "files/none.png").build();
        assertEquals("404,{\"success\":false,\"msg\":\"文件不存在\"}",
                callBack.parseNetworkResponse(new OkHttpClient().newCall(request).execute(), 0));
    }
}
