package com.melnorio.rentalcarstore.http.api;

import com.melnorio.rentalcarstore.http.vo.HomeVO;
import com.melnorio.rentalcarstore.http.vo.LoginVO;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.d_2;

/**
 * Home endpoints. login sends username and password as form fields in the POST body.
 */
public interface ApiHomeService {

    @FormUrlEncoded
    @POST("api/users/loginForApp")
    d_2<LoginVO> login(@Field("username") String username, @Field("password") String password);

    @GET("api/index/app")
    d_2<HomeVO> getHomeData();
}
