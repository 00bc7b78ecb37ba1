// Stand-in for Firebase Auth's TwitterAuthProvider: only its provider id.
// The real firebase-auth is not served by any registry.
package com.google.firebase.auth

class TwitterAuthProvider private constructor() {
    companion object {
        const val PROVIDER_ID = "twitter.com"
    }
}
