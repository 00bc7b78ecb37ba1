/*
 * Saves the cookies a server sets, replacing the stored set whenever a response carries any
 * Set-Cookie header; responses without one leave it untouched.
 */
package com.galbelix.network

import android.content.Context
import com.galbelix.common.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response

class ReceivedCookiesInterceptor(context: Context) : Interceptor {
    val appPref = AppPreferences(context)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        if ( originalResponse.headers("Set-Cookie").isNotEmpty()) {
            // The set drops exact duplicate header values.
            val cookies: HashSet<String> = HashSet()
            for (header in originalResponse.headers("Set-Cookie")) {
                cookies.add(header)
            }

            appPref.cookie = cookies
        }
        return originalResponse;
    }
}
