package unnamed

import com.galbelix.common.Const
import com.galbelix.common.LogUtil
import com.galbelix.view.activity.WebviewBaseActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.OAuthCredential

/**
 * Result of the Twitter sign-in through Firebase Auth: the OAuth access token and its secret go to
 * the site's Twitter login. A failure, or a result without a token, ends the sign-in.
 */
class TwitterSignInListener(val activity: WebviewBaseActivity, val kind: Int) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        val credential = if (task.isSuccessful) task.result?.credential as? OAuthCredential else null
        val accessToken = credential?.accessToken
        if (accessToken.isNullOrEmpty()) {
            LogUtil.e("signInTwitter :: FAILED :: ${task.exception?.message}")
            activity.isSnsSignInInProgress = false
            return
        }
        activity.requestSignInComplete(Const.OAUTH_TWITTER, accessToken, credential.secret ?: "")
    }
}
