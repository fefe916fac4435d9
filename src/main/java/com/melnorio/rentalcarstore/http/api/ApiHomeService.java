/*
 * Retrofit declarations for the login form post and the home-screen data fetch. Each call returns
 * an Observable of the parsed response.
 */
package com.melnorio.rentalcarstore.http.api;

import com.melnorio.rentalcarstore.http.vo.HomeVO;
import com.melnorio.rentalcarstore.http.vo.LoginVO;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiHomeService {

    /**
     * Username and password are sent form-encoded in the request body.
     */
    @FormUrlEncoded
    @POST("api/users/loginForApp")
    Observable<LoginVO> login(@Field("username") String username, @Field("password") String password);

    @GET("api/index/app")
    Observable<HomeVO> getHomeData();
}
