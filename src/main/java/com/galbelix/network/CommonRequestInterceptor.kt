/*
 * Appends a fixed set of device and user query parameters to the URL of every request, whatever
 * its method, so form POSTs carry them in the URL as well.
 */
package com.galbelix.network

import android.content.Context
import com.galbelix.AppController
import com.galbelix.common.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response

class CommonRequestInterceptor(context: Context) : Interceptor {

    val appPref = AppPreferences(context)

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val originalHttpUrl = original.url

        // addQueryParameter appends rather than replaces, so a request that already has user_idx
        // ends up with two; values are read anew on each call, so a new push token applies to the
        // next request.
        val builder = originalHttpUrl.newBuilder()
            .addQueryParameter("os", "A")
            .addQueryParameter("user_idx", appPref.userIdx)
            .addQueryParameter("os_ver", AppController.globalApplication.deviceOsVer)
            .addQueryParameter("app_ver", AppController.globalApplication.appVer)
            .addQueryParameter("device_id", appPref.deviceId)
            .addQueryParameter("push_id", appPref.pushToken)
            .addQueryParameter("timezone", AppController.globalApplication.timeZone)
            .addQueryParameter("model", appPref.deviceModel)

        val url = builder.build()

        val requestBuilder = original.newBuilder().url(url)
        return chain.proceed(requestBuilder.build())
    }
}
