/*
 * Builds, in init, the one Retrofit setup the app uses and exposes three service interfaces made
 * from it. An OkHttp interceptor adds the token stored under "EXPIRES_IN_USER" to each outgoing
 * request. The base URL comes from the server_url string resource, Gson converts the bodies, and
 * RxErrorHandlingCallAdapterFactory adapts the calls. init must run before any getter, which
 * return null until then.
 */
package com.melnorio.rentalcarstore.http;

import android.content.Context;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.http.api.ApiHomeService;
import com.melnorio.rentalcarstore.http.api.ApiOrderService;
import com.melnorio.rentalcarstore.http.api.ApiUserInfoService;
import com.melnorio.rentalcarstore.http.retrofit.RxErrorHandlingCallAdapterFactory;
import com.melnorio.rentalcarstore.utils.SharedP;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the whole app. The server address is the string resource server_url, and every
 * request carries the stored login token in the "token" header.
 */
public class HttpHelper {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final HttpHelper instance = new HttpHelper();

    private Context context;
    private ApiHomeService apiHomeService;
    private ApiOrderService apiOrderService;
    private ApiUserInfoService apiUserInfoService;

    public static HttpHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context stops the long-lived singleton from holding an Activity.
        this.context = context.getApplicationContext();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token is read on every request, not once at init, so a token saved
                        // after login is used by the next call. With none stored it sends the
                        // default from SharedP.getString. header() replaces any "token" header
                        // already on the request.
                        Request request = chain.request().newBuilder()
                                .header("token", SharedP.getString(HttpHelper.this.context, "EXPIRES_IN_USER", ""))
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(this.context.getString(R.string.server_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build();
        // Service methods return Observables, as LoginActivity's use of login with subscribeOn
        // shows.
        apiHomeService = retrofit.create(ApiHomeService.class);
        apiOrderService = retrofit.create(ApiOrderService.class);
        apiUserInfoService = retrofit.create(ApiUserInfoService.class);
    }

    public ApiHomeService getApiHomeService() {
        return apiHomeService;
    }

    public ApiOrderService getApiOrderService() {
        return apiOrderService;
    }

    public ApiUserInfoService getApiUserInfoService() {
        return apiUserInfoService;
    }
}
