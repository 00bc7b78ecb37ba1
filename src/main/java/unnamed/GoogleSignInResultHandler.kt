/*
 * Handles the outcome of a Google sign-in attempt for a webview activity, where mode 0 receives an
 * id token and any other mode receives an error type string. A non-empty token is sent, together
 * with the server client id, to the activity's sign-in completion request. An error clears the
 * in-progress flag, logs the type to Crashlytics and the app log, and replaces the activity
 * context. It then shows a dialog unless the user cancelled.
 */
package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galbelix.AppController
import com.galbelix.R
import com.galbelix.common.LogUtil
import com.galbelix.view.activity.GoogleSignInNoOpListener
import com.galbelix.view.activity.GoogleSignInSettingsListener
import com.galbelix.view.activity.WebviewBaseActivity

class GoogleSignInResultHandler (
    val activity: WebviewBaseActivity,
    val mode: Int
) : (String) -> Unit {

    override fun invoke(idTokenOrErrorType: String) {
        when (mode) {
            // Sign-in succeeded: the argument is the id token
            0 -> {
                // An empty token is ignored, and the in-progress flag is left as it was on this path.
                if(idTokenOrErrorType.isNotEmpty()) {
                    val serverClientId = activity.getString(R.string.server_client_id)
                    activity.requestSignInComplete("/auth/google_app", idTokenOrErrorType, serverClientId)
                }
            }

            // Sign-in failed: the argument is the error type
            else -> {
                activity.isSnsSignInInProgress = false
                FirebaseCrashlytics.getInstance().log(idTokenOrErrorType)
                LogUtil.e("GOOGLE LOGIN FAILED !!! ::: $idTokenOrErrorType")
                // mContext is replaced before any string is read, so every dialog string below
                // comes from the context returned by setLocale.
                activity.mContext = AppController.getGlobalApplication().setLocale()
                // A cancel still clears the flag and logs the type; it only skips the dialog.
                if (idTokenOrErrorType != "android.credentials.GetCredentialException.TYPE_USER_CANCELED"     // 계정을 선택하지 않고 창을 닫음
                ) {
                    // Only the no-credential type gets a title and the settings listener; every
                    // other error shares a generic login-failed dialog with a no-op listener and
                    // no title.
                    if (idTokenOrErrorType == "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL") {
                        val title = activity.mContext.getString(R.string.not_found_google_account)
                        val message = activity.mContext.getString(R.string.go_to_settings)
                        val ok = activity.mContext.getString(R.string.btn_ok)
                        activity.makeMessageDialog(
                            message,
                            ok,
                            null,
                            title,
                            GoogleSignInSettingsListener(activity)
                        ).show()
                    } else {
                        val message = activity.mContext.getString(R.string.login_failed)
                        val ok = activity.mContext.getString(R.string.btn_ok)
                        activity.makeMessageDialog(
                            message,
                            ok,
                            null,
                            listener = GoogleSignInNoOpListener()
                        ).show()
                    }
                }
            }
        }
    }
}
