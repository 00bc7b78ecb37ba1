// Stand-in for the Naver login SDK's NidProfileCallback interface (profile call outcome).
// The real SDK is not served by any registry.
package com.navercorp.nid.profile

interface NidProfileCallback<T> {
    fun onSuccess(result: T)
    fun onFailure(httpStatus: Int, message: String)
    fun onError(errorCode: Int, message: String)
}
