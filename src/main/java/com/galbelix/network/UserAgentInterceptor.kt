/*
 * Replaces the User-Agent header of every request with one string built once at construction, so
 * later changes to the application's agent or version are not picked up.
 */
package com.galbelix.network

import com.galbelix.AppController
import com.galbelix.common.LogUtil
import okhttp3.Interceptor
import okhttp3.Response
import unnamed.ErrorLogger

class UserAgentInterceptor: Interceptor {

    private val userAgent = ErrorLogger.joinUrl(AppController.globalApplication.agent.trim(), AppController.globalApplication.appVer)

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        LogUtil.w("intercept :: agent :: $userAgent")

        val requestBuilder = original.newBuilder().header("User-Agent", userAgent)
        return chain.proceed(requestBuilder.build())
    }
}
