/*
 * Serves two startup callbacks for the intro activity: the push token fetch result and the
 * deferred Facebook app link fetch. The token path saves a changed token in the activity's
 * preferences. The app link path logs an analytics event and, when a target URI exists, marks the
 * launch as coming from a deferred deep link and stores the built link.
 */
package unnamed

import androidx.core.os.bundleOf
import com.facebook.applinks.AppLinkData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.galbelix.common.LogUtil
import com.galbelix.view.activity.IntroActivity

class IntroActivityCallback(val activity: IntroActivity) : OnCompleteListener<String>, AppLinkData.CompletionHandler {
    // 푸시 토큰 업데이트
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            LogUtil.e("Fetching FCM registration token failed. :: " + task.exception)
            // On failure the saved token is left unchanged.
            return
        }
        // Get new FCM registration token
        val newToken = task.result
        LogUtil.e("onSuccess :: PUSH :: newToken :: $newToken")
        val curToken = activity.appPref.pushToken
        // Writes when the fetched token differs from the saved one; a null saved value counts as
        // different from any non-null token, so a first fetch is stored.
        if (curToken != null && curToken.isEmpty() || newToken != curToken) {
            activity.appPref.pushToken = newToken
        }
    }

    // 페이스북 링크
    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        LogUtil.w("=================================================================")
        LogUtil.e("## onDeferredAppLinkDataFetched :: appLinkData :: $appLinkData")
        if (appLinkData != null) {
            val bundle = bundleOf("osType" to "A")
            activity.analyticsEventLogger.logFacebookEvent("FetchDeferredAppLink", bundle)

            LogUtil.d("appLinkData :: " + appLinkData.appLinkData)
            LogUtil.d("appLinkData :: getArgumentBundle :: " + appLinkData.argumentBundle)
            // Without a target URI the event is still logged, but no deep-link flag or link
            // changes.
            if (appLinkData.targetUri != null) {
                activity.mFromScheme = true
                activity.mFromDeferredDeepLink = true
                activity.SCHEME_LINK = activity.buildDeepLinkUrl(appLinkData.targetUri, true)
            }
        }
    }
}
