// Stand-in for the LINE SDK's LineApiResponse: the outcome of an API client call.
// The real SDK is not served by any registry.
package com.linecorp.linesdk

class LineApiResponse<R> internal constructor(
    val responseCode: LineApiResponseCode,
    val errorData: LineApiError,
) {
    val isSuccess: Boolean
        get() = responseCode == LineApiResponseCode.SUCCESS
}
