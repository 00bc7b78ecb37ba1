// Stand-in for the LINE SDK's LineIdToken: the ID-token claims the app reads, for the one local
// user the sign-in stand-in signs in. The real SDK is not served by any registry.
package com.linecorp.linesdk

class LineIdToken internal constructor(
    val email: String?,
    val name: String?,
)
