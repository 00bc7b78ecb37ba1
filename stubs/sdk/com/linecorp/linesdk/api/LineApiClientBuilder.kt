// Stand-in for the LINE SDK's LineApiClientBuilder: builds a local API client whose logout forgets
// the token of the one local user signed in by the sign-in activity stand-in; no network.
// The real SDK is not served by any registry.
package com.linecorp.linesdk.api

import android.content.Context
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineApiResponse
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LocalLineSession

class LineApiClientBuilder(context: Context, channelId: String) {

    init {
        require(channelId.isNotEmpty()) { "The channel id is empty" }
    }

    fun build(): LineApiClient = LocalLineApiClient

    private object LocalLineApiClient : LineApiClient {
        override fun logout(): LineApiResponse<*> =
            if (LocalLineSession.signOut()) {
                LineApiResponse<Unit>(LineApiResponseCode.SUCCESS, LineApiError(null))
            } else {
                LineApiResponse<Unit>(LineApiResponseCode.INTERNAL_ERROR, LineApiError("Not signed in"))
            }
    }
}
