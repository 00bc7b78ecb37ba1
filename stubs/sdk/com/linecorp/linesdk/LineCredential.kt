// Stand-in for the LINE SDK's LineCredential and LineAccessToken: the access token that the local
// sign-in stand-in generated. The real SDK is not served by any registry.
package com.linecorp.linesdk

class LineCredential internal constructor(val accessToken: LineAccessToken)

class LineAccessToken internal constructor(val tokenString: String)
