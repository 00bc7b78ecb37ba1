// Stand-in for Firebase Auth's FederatedAuthProvider: the base type of a provider that signs in
// through an activity. The real firebase-auth is not served by any registry.
package com.google.firebase.auth

abstract class FederatedAuthProvider internal constructor() {
    abstract val providerId: String
}
