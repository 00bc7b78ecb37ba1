// Stand-in for the LINE SDK's LineApiError: the error detail of a failed sign-in or API call.
// The real SDK is not served by any registry.
package com.linecorp.linesdk

data class LineApiError(val message: String?)
