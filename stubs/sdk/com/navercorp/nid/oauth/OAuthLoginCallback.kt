// Stand-in for the Naver login SDK's OAuthLoginCallback interface (sign-in outcome).
// The real SDK is not served by any registry.
package com.navercorp.nid.oauth

interface OAuthLoginCallback {
    fun onSuccess()
    fun onFailure(httpStatus: Int, message: String)
    fun onError(errorCode: Int, message: String)
}
