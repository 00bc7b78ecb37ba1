// Stand-in for the LINE SDK's LineApiClient: only logout, which forgets the local sign-in.
// The real SDK is not served by any registry.
package com.linecorp.linesdk.api

import com.linecorp.linesdk.LineApiResponse

interface LineApiClient {
    fun logout(): LineApiResponse<*>
}
