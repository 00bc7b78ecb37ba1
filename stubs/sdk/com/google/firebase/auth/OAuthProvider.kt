// Stand-in for Firebase Auth's OAuthProvider: names the provider that the FirebaseAuth stand-in
// signs the local user in with. The real firebase-auth is not served by any registry.
package com.google.firebase.auth

class OAuthProvider private constructor(override val providerId: String) : FederatedAuthProvider() {

    class Builder internal constructor(private val providerId: String) {
        fun build(): OAuthProvider = OAuthProvider(providerId)
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String): Builder = Builder(providerId)
    }
}
