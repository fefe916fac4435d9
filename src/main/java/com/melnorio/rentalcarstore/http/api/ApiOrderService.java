/*
 * Retrofit declarations for order, store-car, violation and image-upload endpoints. Each returns
 * an Observable that yields the parsed response object. Order operations put the order id in the
 * URL path and pass their inputs as query parameters, form fields or multipart parts.
 */
package com.melnorio.rentalcarstore.http.api;

import com.melnorio.rentalcarstore.bean.ImageListBean;
import com.melnorio.rentalcarstore.http.vo.CarDetailsVO;
import com.melnorio.rentalcarstore.http.vo.CarListVO;
import com.melnorio.rentalcarstore.http.vo.CommonVO;
import com.melnorio.rentalcarstore.http.vo.OperationLogVO;
import com.melnorio.rentalcarstore.http.vo.OrderDetailsVO;
import com.melnorio.rentalcarstore.http.vo.OrderListVO;
import com.melnorio.rentalcarstore.http.vo.OrderUserInfoVO;
import com.melnorio.rentalcarstore.http.vo.ViolationInfoVO;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiOrderService {

    /**
     * Every map entry becomes a query parameter, so filters and paging are chosen by the caller.
     */
    @GET("api/orders")
    Observable<OrderListVO> getOrderList(@QueryMap Map<String, Object> query);

    @GET("api/orders/{id}")
    Observable<OrderDetailsVO> getOrderDetails(@Path("id") String id);

    @GET("api/orders/{id}/logs")
    Observable<OperationLogVO> getOperationLog(@Path("id") String id);

    @PUT("api/orders/{id}/deliverCar")
    Observable<CommonVO> getCarSubmit(@Path("id") String id);

    /**
     * Settlement amount and note are sent as query parameters on a PUT with no body.
     */
    @PUT("api/orders/{id}/settle")
    Observable<CommonVO> getCarReturned(@Path("id") String id, @Query("actualPay") int actualPay, @Query("settleNote") String settleNote);

    @PUT("api/orders/{id}/allocationCar")
    Observable<CommonVO> getCarAllocation(@Path("id") String id, @Query("carId") String carId);

    @PUT("api/orders/{id}/note")
    Observable<CommonVO> getRemark(@Path("id") String id, @Query("note") String note);

    @GET("api/orders/{id}/user")
    Observable<OrderUserInfoVO> getUserInfo(@Path("id") String id);

    /**
     * Filters use the server's filter_eq_ naming. Page is passed as given, with no paging logic
     * here.
     */
    @GET("api/storecars")
    Observable<CarListVO> getCarList(@Query("filter_eq_carStatus") String carStatus, @Query("filter_eq_onlineStatus") String onlineStatus,
                              @Query("filter_eq_carModelId") String carModelId, @Query("page") int page);

    @GET("api/storecars/{id}")
    Observable<CarDetailsVO> getCarDetails(@Path("id") String id);

    @GET("api/orders/{id}/peccancy")
    Observable<ViolationInfoVO> getViolationInfo(@Path("id") String id);

    /**
     * Each part in the array is uploaded in one multipart request. The response lists the stored
     * images.
     */
    @Multipart
    @POST("api/file/images")
    Observable<ImageListBean> putImg(@Part MultipartBody.Part[] files);

    /**
     * Retrofit repeats the images parameter once per array element, so three images give three
     * images= entries in the URL.
     */
    @PUT("api/orders/{id}/peccancy")
    Observable<CommonVO> modifyInfo(@Path("id") String id, @Query("images") String[] images, @Query("description") String description);

    @POST("api/orders/{id}/peccancy/handled")
    Observable<CommonVO> getUserDispose(@Path("id") String id);

    /**
     * Same path as getViolationInfo and modifyInfo but a POST. Array elements become repeated
     * images form fields, and the fine and fee are sent as integers.
     */
    @FormUrlEncoded
    @POST("api/orders/{id}/peccancy")
    Observable<CommonVO> getStoreDispose(@Path("id") String id, @Field("images") String[] images,@Field("description") String description,
                                  @Field("fineAmount") int fineAmount,@Field("proxyFee") int proxyFee);
}
