// Stand-in for Firebase Auth's FirebaseAuth: a provider sign-in signs in one local user with an
// access token (and, for OAuth 1.0a providers, a token secret) that it generates, remembers the
// user in memory and forgets it on signOut; no network, no browser. The Task's listeners run on
// the main thread, as with the real SDK. The real firebase-auth is not served by any registry.
package com.google.firebase.auth

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {

    @Volatile
    private var user: FirebaseUser? = null

    /** The signed-in local user, or null while signed out. */
    val currentUser: FirebaseUser?
        get() = user

    fun startActivityForSignInWithProvider(
        activity: Activity,
        federatedAuthProvider: FederatedAuthProvider,
    ): Task<AuthResult> {
        val providerId = federatedAuthProvider.providerId
        val credential = OAuthCredential(
            accessToken = newToken(),
            secret = if (providerId == TwitterAuthProvider.PROVIDER_ID) newToken() else null,
            idToken = null,
        )
        val signedIn = FirebaseUser(uid = LOCAL_USER_ID, displayName = LOCAL_USER_NAME, email = LOCAL_USER_EMAIL)
        user = signedIn
        return Tasks.forResult(LocalAuthResult(signedIn, credential))
    }

    fun signOut() {
        user = null
    }

    private class LocalAuthResult(
        override val user: FirebaseUser,
        override val credential: AuthCredential,
    ) : AuthResult

    companion object {
        private const val LOCAL_USER_ID = "local-user"
        private const val LOCAL_USER_NAME = "Local User"
        private const val LOCAL_USER_EMAIL = "local.user@example.com"

        private val defaultInstance: FirebaseAuth by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = defaultInstance

        private fun newToken(): String = UUID.randomUUID().toString()
    }
}
