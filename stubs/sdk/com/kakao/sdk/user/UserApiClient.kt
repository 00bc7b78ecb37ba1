// Stand-in for the Kakao SDK's UserApiClient: signs in one local user with a token it generates,
// remembers the token in memory and forgets it on logout; no network. The Kakao messenger app is
// not installed here, so only the account login succeeds. Callbacks run on the main thread, as
// with the real SDK. The real SDK is not served by any registry.
package com.kakao.sdk.user

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.user.model.Account
import com.kakao.sdk.user.model.User
import java.util.UUID

class UserApiClient private constructor() {

    /** The token of the signed-in local user; null while signed out. */
    @Volatile
    private var token: OAuthToken? = null

    /** The Kakao messenger app is not installed on this device. */
    fun isKakaoTalkLoginAvailable(context: Context): Boolean = false

    fun loginWithKakaoTalk(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) {
        onMain { callback(null, UnsupportedOperationException("The Kakao messenger app is not installed")) }
    }

    fun loginWithKakaoAccount(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) {
        if (KakaoSdk.appKey == null) {
            onMain { callback(null, IllegalStateException("KakaoSdk is not initialized")) }
            return
        }
        val newToken = OAuthToken(accessToken = UUID.randomUUID().toString())
        token = newToken
        onMain { callback(newToken, null) }
    }

    fun me(callback: (user: User?, error: Throwable?) -> Unit) {
        if (token == null) {
            onMain { callback(null, IllegalStateException("not signed in")) }
            return
        }
        val user = User(
            id = LOCAL_USER_ID,
            kakaoAccount = Account(email = LOCAL_USER_EMAIL, emailNeedsAgreement = false),
        )
        onMain { callback(user, null) }
    }

    fun logout(callback: (error: Throwable?) -> Unit) {
        token = null
        onMain { callback(null) }
    }

    private fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        private const val LOCAL_USER_ID = 1L
        private const val LOCAL_USER_EMAIL = "local.user@example.com"

        val instance: UserApiClient by lazy { UserApiClient() }
    }
}
