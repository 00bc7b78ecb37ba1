// Part of the LINE SDK stand-in (no counterpart in the real SDK): the in-memory sign-in of the one
// local user, shared by the sign-in activity stand-in and the API client stand-in. No network.
package com.linecorp.linesdk

import java.util.UUID

internal object LocalLineSession {
    const val USER_ID = "local-user"
    const val DISPLAY_NAME = "Local User"
    const val EMAIL = "local.user@example.com"

    @Volatile
    var accessToken: String? = null
        private set

    /** Signs the local user in with a newly generated access token and returns it. */
    fun signIn(): String = UUID.randomUUID().toString().also { accessToken = it }

    /** Forgets the access token; false if nobody was signed in. */
    fun signOut(): Boolean {
        val wasSignedIn = accessToken != null
        accessToken = null
        return wasSignedIn
    }
}
