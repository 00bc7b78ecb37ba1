/*
 * Obtains a Google ID token through the Credential Manager, and clears the sign-in state again.
 * One request is built from the server client ID resource and reused by every login call.
 * requestGoogleLogin runs that request in a main-thread coroutine and passes the response to
 * handleSignInResult, which yields either the token or a failure message.
 */
package com.galbelix.common

import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galbelix.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleSignInHelper (val context: Context) {

    private val credentialManager = CredentialManager.create(context)
    /**
     * Filtering by authorized accounts is off, so any Google account on the device can be offered.
     * Auto-select lets an account be picked without a chooser when the platform allows it. The
     * server client ID is the audience the token is issued for.
     */
    private val credentialRequest = run {
        val googleIdOption = GetGoogleIdOption.Builder()
            .setServerClientId(context.getString(R.string.server_client_id)).setFilterByAuthorizedAccounts(false)
            .setAutoSelectEnabled(true).build()

        GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
    }

    /**
     * With the Main dispatcher, the suspend calls do not block the UI thread, and the login
     * callbacks run on that thread.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    private fun handleSignInResult(
        result: GetCredentialResponse,
        onSuccess: (tokenId: String) -> Unit,
        onFail: (String) -> Unit
    ) {
        val credential = result.credential
        // Only a CustomCredential of the Google ID token type reaches onSuccess. Any other
        // credential, or token data that cannot be parsed, goes to onFail with a text naming the
        // case.
        when (credential) {
            is CustomCredential -> {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        val googleIdToken: String = googleIdTokenCredential.idToken

                        LogUtil.d("googleSignInResult ::: email : ${googleIdTokenCredential.id}")
                        LogUtil.d("googleSignInResult ::: name : ${googleIdTokenCredential.displayName}")
                        LogUtil.d("googleSignInResult ::: token : $googleIdToken")

                        onSuccess( googleIdToken)
                    } catch (e: GoogleIdTokenParsingException) {
                        onFail("GoogleIdTokenParsingException :: ${e.localizedMessage}")
                    }
                } else {
                    // Catch any unrecognized credential type here.
                    onFail("Unexpected type of credential ::: ${credential.type}")
                }
            }
            else -> {
                // Catch any unrecognized credential type here.
                onFail("Unexpected type of credential")
            }
        }
    }

    fun requestGoogleLogin(onSuccess:(String) -> Unit, onFailure: (String) -> Unit ) {
        scope.launch {
            try {
                val result = credentialManager.getCredential(
                    context = context,
                    request = credentialRequest
                )

                handleSignInResult(result, onSuccess, onFailure)

            } catch (e: GetCredentialException) {
                // The failure callback receives the exception's type string rather than its
                // message, so callers can tell cases such as user cancellation apart.
                onFailure(e.type)
            }
        }
    }

    fun requestGoogleLogout() {
        scope.launch {
            try {
                // Clearing the state keeps auto-select from silently reusing the last account on
                // the next login. A failure is only logged and sent to Crashlytics; the caller
                // gets no callback.
                credentialManager.clearCredentialState(
                    ClearCredentialStateRequest()
                )
            } catch (e: ClearCredentialException) {
                LogUtil.e("Google Sign-Out failed: ${e.localizedMessage}")
                FirebaseCrashlytics.getInstance().log("Google Sign-Out failed: ${e.localizedMessage}")
            }
        }
    }
}
