/*
 * Reattaches stored cookies to every outgoing request: each string in the saved cookie set becomes
 * its own Cookie header, and the request goes out unchanged when no set is saved.
 */
package com.galbelix.network

import android.content.Context
import com.galbelix.common.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response

class AddCookiesInterceptor(context: Context) : Interceptor {

    val appPref = AppPreferences(context)

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        if ( appPref.cookie != null) {
            for (cookie in appPref.cookie!!) {
                builder.addHeader("Cookie", cookie);
            }
        }

        return chain.proceed(builder.build());

    }
}
