// Stand-in for Firebase Auth's AuthResult: what a local sign-in of the FirebaseAuth stand-in
// yields. The real firebase-auth is not served by any registry.
package com.google.firebase.auth

interface AuthResult {
    val user: FirebaseUser?
    val credential: AuthCredential?
}
