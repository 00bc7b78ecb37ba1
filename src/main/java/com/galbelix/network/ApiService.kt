/*
 * Declares the server endpoints as a Retrofit interface, which RetrofitBuilderGlobal turns into a
 * live implementation, so every call also passes through that client's cookie, User-Agent and
 * common query parameter interceptors. Each method returns an unexecuted Call that the caller must
 * execute or enqueue, and Gson parses the body into the matching response model. Paths are
 * relative, so they resolve against the builder's base URL, and null query or field arguments are
 * left out of the request.
 */
package com.galbelix.network

import com.galbelix.network.vo.ResAppIdx
import com.galbelix.network.vo.ResAppToken
import com.galbelix.network.vo.ResBase
import com.galbelix.network.vo.ResInAppInfo
import com.galbelix.network.vo.ResInit
import com.galbelix.network.vo.ResPayment
import com.galbelix.network.vo.ResSetting
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    /**
     * Posts with no body of its own, so the device and user details reach the server only through
     * the query parameters added by the interceptor.
     */
    @POST("get_info")
    fun requestSystemCheck(): Call<ResInit>

    @GET("set_campaign")
    fun requestSetReferrer(@Query("pid") pid: String?,
                           @Query("subpid") subpid: String?,
                           @Query("channel") channel: String?): Call<ResBase>

    @FormUrlEncoded
    @POST("set_app_info")
    fun requestSetAppInfo(@Field("ad_id") adId: String?): Call<ResAppIdx>

    /**
     * Numeric arguments are sent as their decimal text, and any left null are dropped from the
     * form.
     */
    @FormUrlEncoded
    @POST("setAppDeclaredAgeRange")
    fun requestAgeSignals(
        @Field("device_id") deviceId: String?,
        @Field("os_version") osVersion: String?,
        @Field("app_version") appVersion: String?,
        @Field("country_code") countryCode: String?,
        @Field("userStatus") userStatus: String?,
        @Field("ageLower") ageLower: Int?,
        @Field("ageUpper") ageUpper: Int?,
        @Field("mostRecentApprovalDate") mostRecentApprovalDate: Long?,
        @Field("installId") installId: String?
    ): Call<ResBase>

    @GET("push_status")
    fun requestNotifyMessageStatus(@Query("label") label: String?,
                                   @Query("event") event: String?,
                                   @Query("message_id") messageId: String?): Call<ResBase>

    @FormUrlEncoded
    @POST("try_login")
    fun requestTryLogin(@Field("token") token: String?,
                        @Field("url") url: String?): Call<ResAppToken>

    @FormUrlEncoded
    @POST("payment")
    fun requestPayment(@Field("behavior") behavior: String?,
                       @Field("app_user_idx") appUserIdx: String?,
                       @Field("web_user_idx") webUserIdx: String?,
                       @Field("version") version: String?,
                       @Field("product_id") productId: String?,
                       @Field("order_number") orderNum: String?,
                       @Field("order_id") orderId: String?,
                       @Field("bill_info") billInfo: String?): Call<ResPayment>

    @FormUrlEncoded
    @POST("push_setting")
    fun requestSetting(@Field("setting") setting: String?): Call<ResSetting>

    /**
     * Retrofit rejects a form-encoded method without a field, so the dummy argument keeps this
     * request valid even though it carries no data.
     */
    @FormUrlEncoded
    @POST("get_pay_info")
    fun requestInAppDesc(@Field("dummy") dummy: String?): Call<ResInAppInfo>

    @FormUrlEncoded
    @POST("log")
    fun requestEventLog(@Field("event") event: String?,
                        @Field("osType") osType: String?,
                        @Field("osItem") osItem: String?): Call<ResBase>
}
