// Stand-in for the LINE SDK's LineLoginResult: the outcome of a local sign-in, carried from the
// sign-in activity stand-in back to the app as result-Intent extras. The real SDK is not served by
// any registry.
package com.linecorp.linesdk.auth

import android.content.Intent
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineCredential
import com.linecorp.linesdk.LineIdToken
import com.linecorp.linesdk.LineProfile

/**
 * Unlike the LINE SDK's LineLoginResult, this stub carries no nonce and no friendship-status flag,
 * so it has no getter for either. Calls that read them in the SDK have no counterpart here.
 */
class LineLoginResult internal constructor(
    val responseCode: LineApiResponseCode,
    val lineProfile: LineProfile? = null,
    val lineIdToken: LineIdToken? = null,
    val lineCredential: LineCredential? = null,
    val errorData: LineApiError = LineApiError(null),
) {
    internal fun toResultIntent(): Intent = Intent()
        .putExtra(EXTRA_RESPONSE_CODE, responseCode.name)
        .putExtra(EXTRA_ERROR_MESSAGE, errorData.message)
        .putExtra(EXTRA_ACCESS_TOKEN, lineCredential?.accessToken?.tokenString)
        .putExtra(EXTRA_HAS_PROFILE, lineProfile != null)
        .putExtra(EXTRA_USER_ID, lineProfile?.userId)
        .putExtra(EXTRA_DISPLAY_NAME, lineProfile?.displayName)
        .putExtra(EXTRA_HAS_ID_TOKEN, lineIdToken != null)
        .putExtra(EXTRA_ID_TOKEN_EMAIL, lineIdToken?.email)
        .putExtra(EXTRA_ID_TOKEN_NAME, lineIdToken?.name)

    internal companion object {
        private const val PREFIX = "com.linecorp.linesdk.auth.result."
        private const val EXTRA_RESPONSE_CODE = PREFIX + "RESPONSE_CODE"
        private const val EXTRA_ERROR_MESSAGE = PREFIX + "ERROR_MESSAGE"
        private const val EXTRA_ACCESS_TOKEN = PREFIX + "ACCESS_TOKEN"
        private const val EXTRA_HAS_PROFILE = PREFIX + "HAS_PROFILE"
        private const val EXTRA_USER_ID = PREFIX + "USER_ID"
        private const val EXTRA_DISPLAY_NAME = PREFIX + "DISPLAY_NAME"
        private const val EXTRA_HAS_ID_TOKEN = PREFIX + "HAS_ID_TOKEN"
        private const val EXTRA_ID_TOKEN_EMAIL = PREFIX + "ID_TOKEN_EMAIL"
        private const val EXTRA_ID_TOKEN_NAME = PREFIX + "ID_TOKEN_NAME"

        fun error(code: LineApiResponseCode, message: String): LineLoginResult =
            LineLoginResult(code, errorData = LineApiError(message))

        fun fromResultIntent(intent: Intent?): LineLoginResult {
            if (intent == null) {
                return error(LineApiResponseCode.INTERNAL_ERROR, "Callback intent is null")
            }
            val code = intent.getStringExtra(EXTRA_RESPONSE_CODE)
                ?.let { name -> LineApiResponseCode.entries.firstOrNull { it.name == name } }
                ?: return error(LineApiResponseCode.CANCEL, "Authentication result is missing")
            val userId = intent.getStringExtra(EXTRA_USER_ID)
            return LineLoginResult(
                responseCode = code,
                lineProfile = if (intent.getBooleanExtra(EXTRA_HAS_PROFILE, false) && userId != null) {
                    LineProfile(userId, intent.getStringExtra(EXTRA_DISPLAY_NAME))
                } else {
                    null
                },
                lineIdToken = if (intent.getBooleanExtra(EXTRA_HAS_ID_TOKEN, false)) {
                    LineIdToken(
                        email = intent.getStringExtra(EXTRA_ID_TOKEN_EMAIL),
                        name = intent.getStringExtra(EXTRA_ID_TOKEN_NAME),
                    )
                } else {
                    null
                },
                lineCredential = intent.getStringExtra(EXTRA_ACCESS_TOKEN)
                    ?.let { LineCredential(LineAccessToken(it)) },
                errorData = LineApiError(intent.getStringExtra(EXTRA_ERROR_MESSAGE)),
            )
        }
    }
}
