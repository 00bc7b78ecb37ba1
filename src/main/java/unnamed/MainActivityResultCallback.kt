/*
 * Handles the results that come back to a MainActivity; the caseId given at construction picks the
 * branch, and each branch casts the value to its own type, so a result of another type throws
 * ClassCastException. Cases 0 and 1 turn picked media or a file-chooser result into a Uri array
 * for activity.filePathCallback. Case 2 handles return from a viewer: it may switch the app
 * language from the returned path, then loads a URL through the activity's loadWebview or
 * reloadWebview. Any other caseId takes a billing result and only stores a redirect URL and a
 * success flag on the activity for later use. Cases 1 and 2 also set the fromPickupFile and
 * fromViewer flags.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galbelix.AppController
import com.galbelix.common.LogUtil
import com.galbelix.view.activity.BaseActivity
import com.galbelix.view.activity.MainActivity

class MainActivityResultCallback(val activity: MainActivity, val caseId: Int) : ActivityResultCallback<Any?>
{
    override fun onActivityResult(value: Any?)
    {
        when (caseId)
        {
            0 ->
            {
                val uris: List<Uri> = value as List<Uri>

                // An empty selection sends null to the callback, while case 1 sends an empty array
                // when nothing comes back.
                if (uris.isNotEmpty())
                {
                    LogUtil.e("PhotoPicker :: Number of items selected :: ${uris.size}")
                    // map {it} copies the list so toTypedArray can build the Array<Uri> the
                    // callback takes.
                    activity.filePathCallback?.onReceiveValue(uris.map() {it}.toTypedArray())
                }
                else
                {
                    LogUtil.e("PhotoPicker :: No media selected")
                    activity.filePathCallback?.onReceiveValue(null)
                }
            }
            1 ->
            {
                val result: ActivityResult = value as ActivityResult

                // Set before any parsing, so the flag is raised even when the result carries no
                // data.
                activity.fromPickupFile = true
                // Stays empty when there is no intent data or neither source yields URIs, so the
                // callback still receives a non-null array.
                var results: Array<Uri> = arrayOf()
                val resultData = result.data

                if (resultData != null)
                {
                    var filePath = resultData.dataString

                    // A single dataString takes precedence; clipData is read only when dataString
                    // is null or empty.
                    if (filePath != null && filePath.isNotEmpty())
                    {
                        filePath = resultData.dataString
                        LogUtil.e("getResultUri :: filePath :: $filePath")

                        if (filePath != null)
                        {
                            results = arrayOf(Uri.parse(filePath))
                        }
                        else LogUtil.e("getResultUri :: filePath is Empty !!")
                    }
                    else
                    {
                        val clipData: ClipData? = resultData.clipData

                        if (clipData != null)
                        {
                            val clipDataList = ArrayList<Uri>()

                            // Keeps every clip item's uri in clip order, so a three-item clip
                            // gives a three-element array.
                            for (idx in 0 until clipData.itemCount)
                                clipDataList.add(clipData.getItemAt(idx).uri)

                            results = clipDataList.toTypedArray()
                        }
                        else LogUtil.e("getResultUri :: data is NULL")
                    }
                }

                LogUtil.e("## getResultUri :: result :: $results")

                activity.filePathCallback?.onReceiveValue(results)
            }
            2 ->
            {
                val activityResult: ActivityResult = value as ActivityResult

                activity.fromViewer = true

                if (activityResult.resultCode == Activity.RESULT_OK)
                {
                    activityResult.data?.let()
                    {
                        // A missing extra becomes "", which skips all the work below and leaves
                        // the web view as it is.
                        var reloadUrl = it.getStringExtra("extra_url") ?: ""
                        LogUtil.e("registerForActivityResult :: reloadUrl :: $reloadUrl")

                        if (reloadUrl.isNotEmpty())
                        {
                            // A path of two characters or fewer skips the language check, but the
                            // web view still loads domain plus that path below.
                            if (reloadUrl.length > 2)
                            {
                                if (reloadUrl.startsWith("/"))
                                    // Dropping one leading slash makes the first two characters
                                    // the language code: "/en/episode/5" becomes "en/episode/5",
                                    // requestServerLan is "en", and the URL loaded below is domain
                                    // + "en/episode/5".
                                    reloadUrl = reloadUrl.substring(1, reloadUrl.length)

                                val requestServerLan = reloadUrl.substring(0, 2)
                                LogUtil.e("requestServerLan reloadUrl.substring(0, 2) :: $requestServerLan")

                                val currentLocale = activity.appPref.language
                                LogUtil.e("currentLocale :: $currentLocale")

                                // An empty tag from toLocaleTag means the prefix was not
                                // recognized, and the language is left alone.
                                val requestLocale = BaseActivity.toLocaleTag(requestServerLan)
                                LogUtil.e("requestLocale :: $requestLocale")

                                // Both preferences change only when the tag differs from the
                                // stored language, so returning in the same language skips the
                                // relocalization.
                                if (requestLocale.isNotEmpty() && currentLocale != requestLocale)
                                {
                                    activity.appPref.language = requestLocale
                                    activity.appPref.serverLanguage = requestServerLan

                                    // After the preferences change, the activity's language field,
                                    // context and tab titles are refreshed to the new locale.
                                    activity.run()
                                    {
                                        currentLanguage = requestServerLan
                                        context = AppController.globalApplication.setLocale()
                                        setTabTitles()
                                    }
                                }
                            }

                            val loadUrl = AppController.globalApplication.domain + reloadUrl

                            try
                            {
                                LogUtil.e("#### registerForActivityResult loadUrl :: $loadUrl")
                                activity.loadWebview(loadUrl, loadUrl)
                            }
                            catch (e: Exception)
                            {
                                // A failure in loadWebview is reported to Crashlytics and
                                // swallowed, so the callback returns normally.
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                    }
                }
                else if (activityResult.resultCode == Activity.RESULT_CANCELED)
                {
                    // A cancel with no data opens the stored episode list URL if one is set; a
                    // cancel with data reloads activity.loadedUrl. Either way, reloadWebview is
                    // the fallback, and other result codes do nothing.
                    if (activityResult.data == null)
                    {
                        if (activity.appPref.episodeListUrl?.isNotEmpty() == true)
                        {
                            val loadUrl = AppController.globalApplication.domain + activity.appPref.episodeListUrl
                            activity.loadWebview(loadUrl, loadUrl)
                        }
                        else activity.reloadWebview()
                    }
                    else
                    {
                        if (activity.loadedUrl.isNotEmpty())
                        {
                            val loadUrl = activity.loadedUrl
                            activity.loadWebview(loadUrl, loadUrl)
                        }
                        else activity.reloadWebview()
                    }
                }
            }
            else ->
            {
                val activityResult: ActivityResult = value as ActivityResult

                /// 결제 후 언어 바뀌었을 경우
                if (activity.appPref.serverLanguage != activity.purchaseServerLanguage)
                    // This runs before the result code is checked, so it applies to cancelled
                    // purchases too.
                    activity.reloadWebview()

                if (activityResult.resultCode == Activity.RESULT_OK)
                {
                    activityResult.data?.let()
                    {
                        val redirectUrl: String = it.getStringExtra("redirect_url") ?: ""
                        LogUtil.d("inAppBillingLauncher :: redirectUrl :: $redirectUrl")

                        // The URL is only stored here with inAppBillingSuccess; this callback does
                        // not load it.
                        if (redirectUrl.isNotEmpty())
                        {
                            // Drops the last character of webUrlGlobal. When it ends in "/" and
                            // redirectUrl starts with "/", only one slash remains.
                            val reloadUrl: String = activity.webUrlGlobal.substring(0, activity.webUrlGlobal.length - 1) + redirectUrl
                            LogUtil.d("inAppBillingLauncher :: reloadUrl :: $reloadUrl")

                            activity.inAppBillingSuccess = true
                            activity.inAppBillingRedirectUrl = reloadUrl
                        }
                    }
                }
            }
        }

    }
}
