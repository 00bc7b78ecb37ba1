// Stand-in for the LINE SDK's sign-in activity: when started by the Intent of
// LineLoginApi.getLoginIntent, it signs the one local user in with a generated access token (no
// network, no screen) and finishes with RESULT_OK and the login result as extras; without a
// channel id it finishes with an error result. The real SDK is not served by any registry.
package com.linecorp.linesdk.auth

import android.app.Activity
import android.os.Bundle
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineCredential
import com.linecorp.linesdk.LineIdToken
import com.linecorp.linesdk.LineProfile
import com.linecorp.linesdk.LocalLineSession
import com.linecorp.linesdk.Scope

class LineAuthenticationActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_OK, signIn().toResultIntent())
        finish()
    }

    private fun signIn(): LineLoginResult {
        val channelId = intent.getStringExtra(LineLoginApi.EXTRA_CHANNEL_ID)
        if (channelId.isNullOrEmpty()) {
            return LineLoginResult.error(LineApiResponseCode.INTERNAL_ERROR, "The channel id is missing")
        }
        val scopes = intent.getStringArrayListExtra(LineLoginApi.EXTRA_SCOPES).orEmpty()
        val token = LocalLineSession.signIn()
        return LineLoginResult(
            responseCode = LineApiResponseCode.SUCCESS,
            lineCredential = LineCredential(LineAccessToken(token)),
            lineProfile = if (Scope.PROFILE.code in scopes) {
                LineProfile(LocalLineSession.USER_ID, LocalLineSession.DISPLAY_NAME)
            } else {
                null
            },
            lineIdToken = if (Scope.OPENID_CONNECT.code in scopes) {
                LineIdToken(
                    email = if (Scope.OC_EMAIL.code in scopes) LocalLineSession.EMAIL else null,
                    name = LocalLineSession.DISPLAY_NAME,
                )
            } else {
                null
            },
        )
    }
}
