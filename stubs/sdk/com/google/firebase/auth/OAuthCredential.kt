// Stand-in for Firebase Auth's OAuthCredential: the tokens the FirebaseAuth stand-in generated for
// a local provider sign-in. The real firebase-auth is not served by any registry.
package com.google.firebase.auth

class OAuthCredential internal constructor(
    val accessToken: String?,
    val secret: String?,
    val idToken: String?,
) : AuthCredential()
