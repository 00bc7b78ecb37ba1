/*
 * Builds the OkHttp client and Retrofit instance used for server calls and exposes the resulting
 * ApiService. Application interceptors run in the order they are added: stored cookies are
 * attached, cookies from the response are saved, the User-Agent is set, and then common query
 * parameters are added. The body logger is added last, so it records each request in its final
 * form.
 */
package com.galbelix.network

import android.content.Context
import com.google.gson.GsonBuilder
import com.galbelix.AppController
import com.galbelix.R
import com.galbelix.common.LogUtil
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.AppCallbacks
import unnamed.ErrorLogger

@Singleton
/**
 * 전역 전용으로 사용할 네트워크 인스턴스
 */
class RetrofitBuilderGlobal(context: Context) {

    var apiService: ApiService

    init {
        val apiUrl = ErrorLogger.joinUrl(AppController.globalApplication.domain, context.getString(R.string.api_url))
        LogUtil.d("RetrofitBuilderGlobal :: apiUrl :: $apiUrl")
        val clientBuilder = OkHttpClient().newBuilder()
            .readTimeout(15L, TimeUnit.SECONDS)
            .connectTimeout(15L, TimeUnit.SECONDS)
            .addInterceptor(AddCookiesInterceptor(context))
            .addInterceptor(ReceivedCookiesInterceptor(context))
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(CommonRequestInterceptor(context))

        val interceptor = HttpLoggingInterceptor(AppCallbacks(17))
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        val client = clientBuilder.addInterceptor(interceptor).build()

        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create()

        val retrofit = Retrofit.Builder()
            .baseUrl(apiUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()

        apiService = retrofit.create(ApiService::class.java)
    }
}
