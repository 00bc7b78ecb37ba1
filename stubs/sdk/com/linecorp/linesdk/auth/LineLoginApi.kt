// Stand-in for the LINE SDK's LineLoginApi: the login Intent starts the local sign-in activity
// stand-in (LineAuthenticationActivity), and its result Intent is read back here. No network.
// The real SDK is not served by any registry.
package com.linecorp.linesdk.auth

import android.content.Context
import android.content.Intent

object LineLoginApi {

    internal const val EXTRA_CHANNEL_ID = "com.linecorp.linesdk.auth.CHANNEL_ID"
    internal const val EXTRA_SCOPES = "com.linecorp.linesdk.auth.SCOPES"

    @JvmStatic
    fun getLoginIntent(context: Context, channelId: String, params: LineAuthenticationParams): Intent =
        Intent(context, LineAuthenticationActivity::class.java)
            .putExtra(EXTRA_CHANNEL_ID, channelId)
            .putStringArrayListExtra(EXTRA_SCOPES, ArrayList(params.scopes.map { it.code }))

    @JvmStatic
    fun getLoginResultFromIntent(intent: Intent?): LineLoginResult =
        LineLoginResult.fromResultIntent(intent)
}
