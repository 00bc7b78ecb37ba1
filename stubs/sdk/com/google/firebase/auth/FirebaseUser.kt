// Stand-in for Firebase Auth's FirebaseUser: the one local user the FirebaseAuth stand-in signs
// in. The real firebase-auth is not served by any registry.
package com.google.firebase.auth

class FirebaseUser internal constructor(
    val uid: String,
    val displayName: String?,
    val email: String?,
)
