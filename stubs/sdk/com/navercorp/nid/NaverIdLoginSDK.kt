// Stand-in for the Naver login SDK's NaverIdLoginSDK: signs in one local user with tokens it
// generates, remembers them in memory and forgets them on logout; no network. Callbacks run on the
// main thread, as with the real SDK. The real SDK is not served by any registry.
package com.navercorp.nid

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.navercorp.nid.oauth.OAuthLoginCallback
import java.util.UUID

object NaverIdLoginSDK {

    private const val TOKEN_TYPE = "bearer"

    @Volatile
    private var clientId: String? = null

    @Volatile
    private var accessToken: String? = null

    @Volatile
    private var refreshToken: String? = null

    fun showDevelopersLog(show: Boolean) {}

    fun initialize(context: Context, clientId: String, clientSecret: String, clientName: String) {
        this.clientId = clientId
    }

    fun authenticate(context: Context, callback: OAuthLoginCallback) {
        val handler = Handler(Looper.getMainLooper())
        if (clientId == null) {
            handler.post { callback.onError(-1, "NaverIdLoginSDK is not initialized") }
            return
        }
        accessToken = UUID.randomUUID().toString()
        refreshToken = UUID.randomUUID().toString()
        handler.post { callback.onSuccess() }
    }

    fun getAccessToken(): String? = accessToken

    fun getRefreshToken(): String? = refreshToken

    fun getTokenType(): String? = if (accessToken != null) TOKEN_TYPE else null

    fun logout() {
        accessToken = null
        refreshToken = null
    }
}
