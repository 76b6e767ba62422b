/*
 * Declares the server endpoints for Retrofit. Each method maps to a path, with form fields for
 * POST bodies and query parameters for GET. Every method returns nothing, because Retrofit runs it
 * asynchronously and delivers the parsed reply to the callback typed with the expected payload.
 * Paged lists come back as RequestListResult, everything else as RequestResult.
 */
package com.calnenix.bangwosong.api;

import com.calnenix.bangwosong.model.ImageConfig;
import com.calnenix.bangwosong.model.Order;
import com.calnenix.bangwosong.model.Runner;
import com.calnenix.bangwosong.model.RunnerStat;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * 服务器接口
 */
interface ApiService {

    @FormUrlEncoded
    @POST("/RunnerApi/login")
    void login(@Field("phone") String phone, @Field("password") String password,
               Callback<RequestResult<Runner>> callback);

    @FormUrlEncoded
    @POST("/RunnerApi/refresh")
    void refresh(@Field("lat") double lat, @Field("lng") double lng, Callback<RequestResult<Runner>> callback);

    /**
     * Takes no fields, so it needs no form encoding.
     */
    @POST("/RunnerApi/logout")
    void logout(Callback<RequestResult<Object>> callback);

    @FormUrlEncoded
    @POST("/RunnerApi/setStatus")
    void setStatus(@Field("status") int status, Callback<RequestResult<Object>> callback);

    /**
     * Paged list; the type value distinguishes the order tabs.
     */
    @GET("/RunnerApi/orders")
    void orders(@Query("page") int page, @Query("lat") double lat, @Query("lng") double lng,
                @Query("type") int type, Callback<RequestListResult<Order>> callback);

    @GET("/RunnerApi/orderDetail")
    void orderDetail(@Query("id") int id, Callback<RequestResult<Order>> callback);

    /**
     * Accepting and refusing are told apart only by the action field.
     */
    @FormUrlEncoded
    @POST("/RunnerApi/acceptOrder")
    void acceptOrder(@Field("action") int action, @Field("type") int type, @Field("orderId") int orderId,
                     Callback<RequestResult<Object>> callback);

    @FormUrlEncoded
    @POST("/RunnerApi/confirmOrder")
    void confirmOrder(@Field("id") int id, Callback<RequestResult<Object>> callback);

    /**
     * The only endpoint under the config path rather than the runner path.
     */
    @GET("/ConfigApi/image")
    void imageConfig(Callback<RequestResult<ImageConfig>> callback);

    @GET("/RunnerApi/statistics")
    void statistics(@Query("period") int period, Callback<RequestResult<RunnerStat>> callback);

    @GET("/RunnerApi/refundOrders")
    void refundOrders(@Query("page") int page, Callback<RequestListResult<Order>> callback);
}
