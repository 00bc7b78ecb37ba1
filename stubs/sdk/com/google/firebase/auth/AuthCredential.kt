// Stand-in for Firebase Auth's AuthCredential: the base type of the credential a sign-in yields.
// The real firebase-auth is not served by any registry.
package com.google.firebase.auth

abstract class AuthCredential internal constructor()
