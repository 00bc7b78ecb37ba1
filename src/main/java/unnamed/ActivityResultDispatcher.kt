/*
 * Routes an ActivityResult to one of three handlers chosen by caseIndex, and all of them act on
 * the BaseActivity held in target. Index 0 reads a LINE login result and builds a ResLoginProfile
 * from the profile and ID token. It turns that profile into JSON, Base64-encodes it and passes it
 * with the access token to requestSignInComplete. Index 1 and every other index re-check
 * notification permission. When it is granted, they set one preference to "Y" and send both
 * notification preferences through requestSettingInfo. Each handled result is then forwarded to
 * facebookCallbackManager, except a non-OK result for index 0, which returns before anything runs.
 */
package unnamed

import android.app.Activity.RESULT_OK

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.galbelix.common.LogUtil
import com.galbelix.common.Util
import com.galbelix.network.vo.ResLoginProfile
import com.galbelix.view.activity.BaseActivity
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineLoginApi


// Activity result handler; caseIndex selects LINE sign-in, favorite notification or CS notification launcher.
class ActivityResultDispatcher(
    val target: BaseActivity,
    val caseIndex: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activity = target

        // For the LINE sign-in a resultCode other than RESULT_OK is ignored entirely, including the
        // forward to the callback manager. The notification settings screens set no result, so
        // their returns are handled whatever the code.
        when (caseIndex) {
            0 -> {
                if (result.resultCode == RESULT_OK) {
                    LogUtil.d("## registerForActivityResult == signInLineLauncher")
                    // getLoginResultFromIntent parses result.data, and the when below branches on
                    // the responseCode of the parsed result.
                    val loginResult =
                        LineLoginApi.getLoginResultFromIntent(result.data)
                    LogUtil.d("# getLineSignAccess")

                    // Only CANCEL, a SUCCESS without credential, exceptions and the else branch
                    // clear isSnsSignInInProgress. SERVER_ERROR, NETWORK_ERROR,
                    // AUTHENTICATION_AGENT_ERROR and INTERNAL_ERROR only log and leave the flag
                    // unchanged.
                    when (loginResult.responseCode) {
                        LineApiResponseCode.SERVER_ERROR -> LogUtil.w("== SERVER_ERROR :: " + loginResult.errorData)
                        LineApiResponseCode.NETWORK_ERROR -> LogUtil.w("== NETWORK_ERROR :: " + loginResult.errorData)
                        LineApiResponseCode.CANCEL -> {
                            LogUtil.w("== CANCEL :: LINE Login Canceled by user.")
                            activity.isSnsSignInInProgress = false
                        }

                        LineApiResponseCode.SUCCESS -> {
                            // A SUCCESS response with a null credential goes to the else branch
                            // below, which logs and clears the in-progress flag.
                            val credential = loginResult.lineCredential
                            if (credential != null) {
                                val accessToken = credential.accessToken.tokenString
                                LogUtil.d("== SUCCESS :: accessToken :: ****")

                                // When lineProfile is null nothing more runs on this path: no
                                // sign-in request is sent and isSnsSignInInProgress keeps its
                                // current value.
                                loginResult.lineProfile?.let { profile ->
                                    val userId = profile.userId
                                    // name starts as the profile display name and is overwritten
                                    // by the ID token's name whenever an ID token is present.
                                    var name = profile.displayName
                                    LogUtil.d("lineProfile :: name :: $name")

                                    // email keeps this initial value when there is no ID token,
                                    // and otherwise takes the token's email.
                                    var email: String? = ""
                                    loginResult.lineIdToken?.let { idToken ->
                                        email = idToken.email
                                        name = idToken.name
                                        LogUtil.d("email :: $email | idToken name :: $name")
                                    }

                                    // The profile fields go in as userId, name, email, and
                                    // Util.objectToJsonString serializes the object that holds
                                    // them.
                                    val profileInfo = ResLoginProfile(userId, name, email)
                                    val jsonStr = Util.objectToJsonString(profileInfo)
                                    StringUtils.logConcat(" >> jsonStr :: ", jsonStr, LogUtil)

                                    // The profile JSON is Base64-encoded; the sign-in post
                                    // form-encodes it, so Base64 '+', '/' and '=' go as %2B, %2F
                                    // and %3D.
                                    try {
                                        val authEncrypt = Util.encodeBase64(jsonStr)
                                        // requestSignInComplete gets the endpoint path, the raw
                                        // access token and the encoded profile, and
                                        // isSnsSignInInProgress is not cleared here on success.
                                        activity.requestSignInComplete(
                                            "/auth/line_app",
                                            accessToken,
                                            authEncrypt
                                        )
                                    } catch (e: Exception) {
                                        // Any exception from encoding or from the request call is
                                        // logged with its message, and the in-progress flag is
                                        // cleared.
                                        ErrorLogger.logLabeled("getLineSignAccess :: ERR :: ", e.message, LogUtil)
                                        activity.isSnsSignInInProgress = false
                                    }
                                }
                            } else {
                                LogUtil.d("== SUCCESS :: LineIdToken is NULL ")
                                activity.isSnsSignInInProgress = false
                            }
                        }

                        LineApiResponseCode.AUTHENTICATION_AGENT_ERROR -> LogUtil.w("== AUTHENTICATION_AGENT_ERROR :: " + loginResult.errorData)
                        LineApiResponseCode.INTERNAL_ERROR -> LogUtil.w("== INTERNAL_ERROR :: " + loginResult.errorData)
                        else -> {
                            LogUtil.w("== FAILED :: ERR :: " + loginResult.errorData.message)
                            activity.isSnsSignInInProgress = false
                        }
                    }

                    // Runs after whichever response branch was taken, but only inside the
                    // RESULT_OK check, so cancelled or failed activity results never reach the
                    // callback manager.
                    activity.facebookCallbackManager.value.onActivityResult(
                        result.resultCode,
                        result.resultCode,
                        result.data
                    )
                }
            }

            1 -> {
                LogUtil.d("## registerForActivityResult == notiFavoriteLauncher")
                // Permission is checked again on return from the settings screen, and if it is
                // still missing neither the stored preference nor the server settings change.
                if (activity.checkNotiPermission()) {
                    // The stored favorite flag is updated before requestSettingInfo, which gets
                    // "Y" as the recommend argument and the current CS preference as the second.
                    activity.appPref.appNotiEventRecommend = "Y"
                    activity.requestSettingInfo(
                        "Y",
                        activity.appPref.appNotificationCS
                    )
                }
                activity.facebookCallbackManager.value.onActivityResult(
                    result.resultCode,
                    result.resultCode,
                    result.data
                )
            }
            else -> {
                LogUtil.d("## registerForActivityResult == notiCSLauncher")
                // Mirrors index 1 but sets the CS flag and passes the stored recommend value
                // unchanged, and any caseIndex other than 0 or 1 ends up here.
                if (activity.checkNotiPermission()) {
                    activity.appPref.appNotificationCS = "Y"
                    activity.requestSettingInfo(
                        activity.appPref.appNotiEventRecommend,
                        "Y"
                    )
                }
                activity.facebookCallbackManager.value.onActivityResult(
                    result.resultCode,
                    result.resultCode,
                    result.data
                )
            }
        }
    }
}
