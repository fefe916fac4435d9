/*
 * Retrofit declaration that fetches the Android app update information as an Observable.
 */
package com.melnorio.rentalcarstore.http.api;

import com.melnorio.rentalcarstore.http.vo.UpdateVO;

import retrofit2.http.GET;

import rx.Observable;

public interface ApiUserInfoService {

    @GET("api/version/android/info")
    Observable<UpdateVO> getUpdateInfo();


}
