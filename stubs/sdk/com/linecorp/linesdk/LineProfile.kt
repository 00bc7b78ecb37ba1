// Stand-in for the LINE SDK's LineProfile: the profile of the one local user the sign-in
// stand-in signs in. The real SDK is not served by any registry.
package com.linecorp.linesdk

class LineProfile internal constructor(
    val userId: String,
    val displayName: String?,
)
