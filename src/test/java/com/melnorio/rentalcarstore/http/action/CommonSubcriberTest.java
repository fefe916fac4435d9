/*
 * Checks how the common subscriber turns each request outcome into callback events. A good answer
 * gives start, next and finish; failures give finish and then one or more messages, except
 * offline, where the message comes before finish. The run helper records the events as one
 * comma-joined string, so their order is checked whole. The cases are an expired token, HTTP
 * errors with a server message, no network, a stopped server, other status codes, an unparsable
 * body and a plain exception.
 */
package com.melnorio.rentalcarstore.http.action;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melnorio.rentalcarstore.ServerTestBase;
import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.callback.CommonSubcriberCallBack;
import com.melnorio.rentalcarstore.http.retrofit.RetrofitException;
import com.melnorio.rentalcarstore.ui.activity.common.BaseActivity;
import com.melnorio.rentalcarstore.utils.SharedP;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class CommonSubcriberTest extends ServerTestBase {

    @Before
    public void setContext() {
        // checkNetState reads its context from BaseActivity, and no activity is started here, so
        // the application is set instead.
        BaseActivity.context = app;
    }

    /** The callback's events in order: start, next, finish and the messages. */
    private String run(Observable<?> request) {
        final StringBuilder events = new StringBuilder();
        request.subscribe(new CommonSubcriber<Object>(new CommonSubcriberCallBack<Object>() {
            public void onStart() { events.append("start"); }
            public void onNext(Object o) { events.append(",next"); }
            public void onError(String msg) { events.append(',').append(msg); }
            public void onFinish() { events.append(",finish"); }
        }));
        return events.toString();
    }

    private String order(String id) {
        return run(HttpHelper.getInstance().getApiOrderService().getOrderDetails(id));
    }

    @Test
    public void requestsCarryTheStoredTokenAnd401ClearsIt() {
        SharedP.putString(app, "EXPIRES_IN_USER", "stale");
        // A stale token draws a 401: no next, and the login-expired message arrives twice.
        assertEquals("start,finish,登录已失效，请重新登录,登录已失效，请重新登录",
                run(HttpHelper.getInstance().getApiHomeService().getHomeData()));
        // After the 401 the stored token reads as empty, not as the null default.
        assertEquals("", SharedP.getString(app, "EXPIRES_IN_USER", null));
        login();
        assertEquals("start,next,finish", run(HttpHelper.getInstance().getApiHomeService().getHomeData()));
    }

    @Test
    public void httpErrorsGiveTheFailureTextThenTheServersMessage() {
        assertEquals("start,finish,请求失败，请稍后重试,用户名或密码错误",
                run(HttpHelper.getInstance().getApiHomeService().login("admin", "x")));
        login();
        assertEquals("start,finish,请求失败，请稍后重试,订单不存在", order("999"));
    }

    @Test
    public void offlineAndNetworkFailure() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // With no active network the message comes before finish.
        assertEquals("start,网络不可用，请检查网络设置,finish", order("1"));
        shadowOf(manager).setActiveNetworkInfo(online);
        server.stop();
        // A stopped server fails the connection, reported as an unstable network.
        assertEquals("start,finish,网络不稳定，请稍后重试", order("1"));
    }

    @Test
    public void otherCodesAndUnexpectedAnswers() throws IOException {
        server.stop();
        HttpServer other = HttpServer.create(new InetSocketAddress(8090), 0);
        other.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The path from its thirteenth character on is the status code to answer with; the
                // assertions below show getOrderDetails("403") yields 403. Code 200 gets a JSON
                // array, any other an object whose msg is m plus the code.
                String code = ex.getRequestURI().getPath().substring(12);
                byte[] body = (code.equals("200") ? "[]" : "{\"msg\":\"m" + code + "\"}").getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(Integer.parseInt(code), body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        other.start();
        try {
            assertEquals("start,finish,请求失败，请稍后重试,m403", order("403"));
            // A 500 gives only the server's message, without the generic failure text first.
            assertEquals("start,finish,m500", order("500"));
            // A 200 whose array body cannot fill the expected object reports a server error.
            assertEquals("start,finish,服务器异常，请稍后重试", order("200"));
            try {
                HttpHelper.getInstance().getApiOrderService().getOrderDetails("200").toBlocking().first();
                fail();
            } catch (RetrofitException e) { // the parse error is kept as the cause
                assertTrue(String.valueOf(e.getMessage()), e.getCause() instanceof JsonSyntaxException);
            }
        } finally {
            other.stop(0);
        }
        // An error that is not from HTTP passes its own message through.
        assertEquals("start,finish,boom", run(Observable.error(new IllegalStateException("boom"))));
    }
}
