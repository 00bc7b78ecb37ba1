// Stand-in for the Kakao SDK's KakaoSdk entry point: it only records the app key the app
// initialises it with, so the local UserApiClient stand-in can refuse a sign-in before init.
// No network. The real SDK is not served by any registry.
package com.kakao.sdk.common

import android.content.Context

object KakaoSdk {

    /** The app key given to [init]; null until the app has initialised the SDK. */
    @Volatile
    internal var appKey: String? = null
        private set

    fun init(context: Context, appKey: String) {
        this.appKey = appKey
    }
}
