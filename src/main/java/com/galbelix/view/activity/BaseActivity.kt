/*
 * Base activity that subclasses extend. In onCreate it sets up edge-to-edge layout and a
 * locale-adjusted context, and registers a foreground listener that re-sends notification settings
 * whenever notification permission is on. Kakao and Naver sign-ins, like the Facebook callback,
 * all end in requestSignInComplete, which URL-encodes a token and a code and hands them to the
 * loadSignInCompletedPostUrl hook. That hook and the other open methods (setNotiData, the
 * consent-policy methods, openNewWebview) are the points subclasses override. mContext,
 * googleSignInHelper and the injected fields become usable only during onCreate, so every method
 * that reads them must run after it.
 */
package com.galbelix.view.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.ext.SdkExtensions
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

import com.facebook.CallbackManager
import com.google.firebase.auth.FirebaseAuth
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.UserApiClient
import com.galbelix.AppController
import com.galbelix.R
import com.galbelix.common.AnalyticsEventLogger
import com.galbelix.common.AppPreferences
import com.galbelix.common.Const
import com.galbelix.common.GoogleSignInHelper
import com.galbelix.common.LogUtil
import com.galbelix.common.Util
import com.galbelix.network.RetrofitBuilderGlobal
import com.galbelix.network.vo.ResBase
import com.galbelix.network.vo.ResSetting
import com.galbelix.network.vo.Setting
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.NidOAuthLogin
import com.navercorp.nid.oauth.OAuthLoginCallback
import com.navercorp.nid.profile.NidProfileCallback
import com.navercorp.nid.profile.data.NidProfileResponse

import dagger.hilt.android.AndroidEntryPoint

import java.net.URLEncoder
import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.ActivityResultDispatcher
import unnamed.ProviderFactory
import unnamed.SupplierDispatch

@AndroidEntryPoint
open class BaseActivity : Hilt_BaseActivity() {

    // no. 랭기지 코드 변환
    companion object {
        const val TYPE_IMAGE = "image/*"
        /**
         * Maps the app's two-letter language codes to underscore-style locale tags, and any
         * unknown code falls back to English. For example, "mx" gives "es_MX" and "zz" gives
         * "en_US".
         */
        fun toLocaleTag(langCode: String): String = when (langCode) {
            "kr" -> "ko_KR"
            "tc" -> "zh_TW"
            "sc" -> "zh_CN"
            "en" -> "en_US"
            "jp" -> "ja_JP"
            "es" -> "es_ES"
            "mx" -> "es_MX"
            "br" -> "pt_BR"
            "de" -> "de_DE"
            "fr" -> "fr_FR"
            "it" -> "it_IT"
            else -> "en_US"
        }

        const val GOOGLE_RESULT_ID = "id"
        const val GOOGLE_RESULT_ID_TOKEN = "id_token"
        const val GOOGLE_RESULT_EMAIL = "email"

        const val INAPP_RESULT_REDIRECT_URL = "redirect_url"
        const val RESTORE_SERVER_ERROR = "restore_server_error"
        const val RESTORE_PURCHASED_ALREADY = "restore_purchased_already"

        const val REQUEST_INPUT_FILE = 1
    }

    @Inject
    lateinit var analyticsEventLogger: AnalyticsEventLogger

    /**
     * Set in onCreate from the application's setLocale result, not to the activity itself. Reading
     * it earlier throws, because it is lateinit.
     */
    lateinit var mContext: Context

    @Inject
    lateinit var appPref: AppPreferences

    /**
     * Cleared by FacebookSignInCallback only on cancel or error, not on success; MainActivity also
     * clears it on the return that follows the sign-in screen.
     */
    var isSnsSignInInProgress = false

    // no. google
    protected lateinit var googleSignInHelper: GoogleSignInHelper

    // no. kakao talk login result callback
    private val kakaoLoginCallback: (OAuthToken?, Throwable?) -> Unit = { oAuthToken, error ->

        if (error == null && oAuthToken != null) {
            // Captured here because the nested user request below sends this access token, not the
            // user ID.
            val koAuthToken = oAuthToken.accessToken

            // no. 사용자 정보 요청 (기본)
            UserApiClient.instance.me { user, error ->
                if (error == null && user != null) {
                    // Stays empty when the account has no email or consent is still pending, so an
                    // empty code reaches requestSignInComplete. An error from either the login or
                    // the user request ends silently.
                    var kakaoEmail = ""

                    if (user.kakaoAccount?.email != null)
                        kakaoEmail = user.kakaoAccount?.email.toString()
                    else
                        if (user.kakaoAccount?.emailNeedsAgreement == true)
                            kakaoEmail = "" // not shared until the user agrees; no email is sent

                    // no. 로그인 프로세스
                    requestSignInComplete(
                        "/auth/kakao_app",
                        koAuthToken,
                        kakaoEmail
                    )
                }
            }
        }
    }

    /**
     * Open so subclasses can change the window setup. The light-status-bar flag asks for dark
     * status bar icons over the edge-to-edge content.
     */
    protected open fun setupWindowInsetsEnableEdge() {
        enableEdgeToEdge()

        WindowCompat.getInsetsController(
            window,
            window.decorView
        ).isAppearanceLightStatusBars = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        setupWindowInsetsEnableEdge()

        // Hilt injects appPref and analyticsEventLogger inside super.onCreate, so the lines after
        // it are the first place those fields can be read.
        super.onCreate(savedInstanceState)

        mContext = AppController.globalApplication.setLocale()

        LogUtil.i("### 🔴 pushToken ::: " + appPref.pushToken)

        // no. google
        googleSignInHelper = GoogleSignInHelper(this)

        // The application holds this listener. Each foreground event re-runs
        // notifyNotificationStatus on this activity, which may send a request to the server.
        AppController.globalApplication.setLifecycleListener(object : AppController.IListenerLifecycle {
            override fun onForeground() {
                LogUtil.e("#### IListenerLifecycle :: onForeground()")

                notifyNotificationStatus()
            }

            override fun onBackground() {
                LogUtil.e("#### IListenerLifecycle :: onBackground()")
            }
        })
    }

    /**
     * When permission is on, sends the stored event and CS preferences with initialize set to
     * true, so the server's reply reaches setNotiData. When permission is off, it only logs.
     */
    open fun notifyNotificationStatus() {
        LogUtil.e("#### notifyNotificationStatus :: [Foreground] ####")

        if (checkNotiPermission()) {
            LogUtil.i("#### notifyNotificationStatus :: ON ####")

            // no. notify notification on status
            requestSettingInfo(appPref.appNotiEventRecommend, appPref.appNotificationCS, initialize = true)
        } else {
            LogUtil.i("#### notifyNotificationStatus :: OFF ####")
        }
    }

    override fun onResume() {
        super.onResume()

        LogUtil.i("## onResume")

        // Runs on every resume, so the consent banner follows the stored preference even after it
        // changes on another screen.
        if (appPref.isGrantedConsentPolicy) {
            hideConsentPolicyNoti()
        } else {
            // no. 안드로이드 푸시 권한 획득 관련
            showConsentPolicyNoti()
        }
    }

    override fun onPause() {
        super.onPause()

        LogUtil.i("## onPause")
    }

    /**
     * Every activity result is forwarded to the Facebook callback manager, which creates the lazy
     * manager the first time any result arrives.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // no. Facebook
        facebookCallbackManager.value.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The defaults are empty strings, not null, so a call with no arguments still sends a
     * Setting("", "") JSON. The body is an empty string only when both values are null. For
     * example, event = null and cs = "Y" sends the JSON of Setting(null, "Y").
     */
    open fun requestSettingInfo(
        event: String? = "",
        cs: String? = "",
        initialize: Boolean? = false
    ) {
        LogUtil.i("[BaseActivity] ## requestSettingInfo :: event :: $event | cs :: $cs")

        val jsonStr =
            if (event == null && cs == null) "" else Util.objectToJsonString(Setting(event, cs))

        val call = RetrofitBuilderGlobal(mContext).apiService.requestSetting(jsonStr)
        // A null call means nothing is sent.
        call?.enqueue(object : Callback<ResSetting?> {
            override fun onResponse(call: Call<ResSetting?>, response: Response<ResSetting?>) {
                val result = response.body()

                // Only a SUCCESS result with initialize == true reaches setNotiData. A null body,
                // any other result code and a network failure are all ignored.
                if (result != null) {
                    when (result.resultCode) {
                        ResBase.SUCCESS -> {
                            if (initialize == true) {
                                setNotiData(result.setting)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ResSetting?>, t: Throwable) {
            }
        })
    }

    /**
     * Hook for subclasses. The base version only logs the event and CS values.
     */
    open fun setNotiData(settingData: Setting?) {
        LogUtil.d("## [BaseActivity] setNotiData :: onResponse :: EVENT :: ${settingData?.event} | CS :: ${settingData?.cs}")
    }

    /**
     * Result launchers are registered as property initializers, so they exist before the activity
     * starts, as registerForActivityResult requires. This one passes results to an
     * ActivityResultDispatcher built with this activity and index 0.
     */
    protected val signInLineLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActivityResultDispatcher(this, 0)
    )

    interface IListenerDialog {
        fun onClickOk()
        fun onClickCancel()
        fun onCancel()
    }

    /**
     * The title falls back to "" when it is null. The negative button is added only for a
     * non-empty label, so null and "" both give a one-button dialog. Since the dialog is not
     * cancelable, back presses and outside taps do not close it, and listener.onCancel is never
     * wired to it.
     */
    fun makeMessageDialog(
        message: String,
        positiveStr: String,
        negativeStr: String? = "",
        title: String? = "",
        listener: IListenerDialog
    ): AlertDialog {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title ?: "")
        builder.setMessage(message)
        builder.setPositiveButton(positiveStr) { _, _ -> listener.onClickOk() }

        if (negativeStr?.isNotEmpty() == true) {
            builder.setNegativeButton(negativeStr) { _, _ -> listener.onClickCancel() }
        }

        builder.setCancelable(false)

        return builder.create()
    }

    fun checkNotiPermission(): Boolean {
        // From API 33 on, this checks the POST_NOTIFICATIONS runtime permission. On older versions
        // that permission does not exist, so the app-level notifications switch is checked
        // instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            val notificationManager = NotificationManagerCompat.from(mContext)

            notificationManager.areNotificationsEnabled()
        }
    }

    /**
     * If the permission is already granted, the listener gets PERMISSION_PUSH and true at once.
     * Otherwise, with or without a rationale, the system request is launched. On that path the
     * listener is not called, because the launcher's own callback is empty.
     */
    fun checkNotiPermission(listener: IPermissionResponseListener) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            listener.onResponsePermission(Const.PERMISSION_PUSH, true)
            return
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            LogUtil.e("## shouldShowRequestPermissionRationale :: POST_NOTIFICATION :: TRUE")
            LogUtil.e("## User declined, but I can still ask for more ")

            notiPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }

        notiPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    protected fun showToastNotiOn() {
        val msg = mContext.getString(R.string.toast_notification)

        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show()
    }

    open fun setConsentPolicyLanguage() {}

    open fun hideConsentPolicyNoti() {}

    /**
     * Hook for subclasses. The base version only calls setConsentPolicyLanguage, and
     * hideConsentPolicyNoti does nothing.
     */
    protected open fun showConsentPolicyNoti() {
        setConsentPolicyLanguage()
    }

    fun requestSignInComplete(type: String, token: String, code: String) {
        LogUtil.d("requestSignInComplete :: type :: $type")
        // The values are form-encoded here, as the post body that each screen builds takes them.
        val params = hashMapOf(
            "token" to URLEncoder.encode(token, "UTF-8"),
            "code" to URLEncoder.encode(code, "UTF-8")
        )
        LogUtil.e("### requestSignInComplete params :: ${params.keys}")

        loadSignInCompletedPostUrl(type, params)
    }

    /**
     * Does nothing here. Subclasses override it to send the encoded parameters to the given path.
     */
    protected open fun loadSignInCompletedPostUrl(url: String, params: HashMap<String, String>) {}

    /**
     * no. facebook
     */
    val facebookCallbackManager = lazy { ProviderFactory(2).invoke() as CallbackManager }

    /**
     * Neither lazy holder calls its factory until something reads its value.
     */
    val lazyFirebaseAuth = lazy { ProviderFactory(1).invoke() as FirebaseAuth }

    val lazyLineApiClient = lazy { SupplierDispatch(this, 6).invoke() }

    // ---------------------------------------------------------------------------------
    // no. kakao
    // ---------------------------------------------------------------------------------
    protected fun signInKakao() {
        LogUtil.i("## signInKakao")

        // no. 카카오톡 설치여부 확인
        if (UserApiClient.instance.isKakaoTalkLoginAvailable(this)) {
            LogUtil.e("Login Kakao :: Kakao Talk Installed ")

            // no. 카카오톡으로 로그인
            UserApiClient.instance.loginWithKakaoTalk(
                this,
                callback = kakaoLoginCallback
            )
        } else {
            LogUtil.e("Login Kakao :: Kakao Talk NOT Installed ")

            // no. 카카오계정으로 로그인
            UserApiClient.instance.loginWithKakaoAccount(
                this,
                callback = kakaoLoginCallback
            ) // 카카오 이메일 로그인
        }
    }

    protected fun signOutKakao() {
        LogUtil.i("## signOutKakao")

        // no. complete log/sign-out
        UserApiClient.instance.logout { }
    }

    // ---------------------------------------------------------------------------------
    // no. naver
    // ---------------------------------------------------------------------------------
    protected fun signInNaver() {
        LogUtil.i("## signInNaver")

        // no. 네아로 객체 초기화 및 인증
        NaverIdLoginSDK.showDevelopersLog(false)
        // The SDK is initialized on every call, just before authenticate, with client values from
        // string resources.
        NaverIdLoginSDK.initialize(
            this,
            getString(R.string.naver_client_id),
            getString(R.string.naver_client_secret),
            getString(R.string.app_name)
        )

        NaverIdLoginSDK.authenticate(
            this,
            object : OAuthLoginCallback {
                override fun onSuccess() {
                    val mOAuthLoginModule = NidOAuthLogin()

                    // The profile response itself is not used. Its success only triggers reading
                    // the tokens stored in the SDK.
                    mOAuthLoginModule.callProfileApi(object : NidProfileCallback<NidProfileResponse> {
                        override fun onSuccess(result: NidProfileResponse) {
                            val accessToken = NaverIdLoginSDK.getAccessToken()
                            val refreshToken = NaverIdLoginSDK.getRefreshToken()

                            LogUtil.e("## Login NAVER :: accessToken :: ${accessToken != null} ")
                            LogUtil.e("## Login NAVER :: refreshToken :: ${refreshToken != null} ")

                            val type = NaverIdLoginSDK.getTokenType()

                            LogUtil.e("## Login NAVER :: tokenType :: $type")

                            // no. tokenType
                            val code = "$accessToken|$refreshToken"

                            // Nothing is sent without both an access token and a token type. Every
                            // failure and error callback here is empty.
                            if (accessToken != null && type != null) {
                                requestSignInComplete("/auth/naver_app", code, type)
                            }
                        }

                        override fun onFailure(httpStatus: Int, message: String) {
                        }

                        override fun onError(errorCode: Int, message: String) {
                        }
                    })
                }

                override fun onFailure(httpStatus: Int, message: String) {
                }

                override fun onError(errorCode: Int, message: String) {
                }
            }
        )
    }

    protected fun signOutNaver() {
        LogUtil.i("## signOutNaver")

        // no. 네아로 객체 초기화 및 인증
        NaverIdLoginSDK.showDevelopersLog(false)
        // Repeats the same initialization as signInNaver, so logout does not depend on signInNaver
        // having run first.
        NaverIdLoginSDK.initialize(
            this,
            getString(R.string.naver_client_id),
            getString(R.string.naver_client_secret),
            getString(R.string.app_name)
        )

        NaverIdLoginSDK.logout()
    }

    protected fun signOutGoogle() {
        LogUtil.i("## signOutGoogle ##")

        // no. complete log/sign-out
        googleSignInHelper.requestGoogleLogout()
    }

    /**
     * no. click span text
     */
    interface IListenerClickableSpan {
        fun onClickClickableSpan()
    }

    fun isPhotoPickerAvailable(): Boolean {
        // API 33 and later always report true. APIs 30 to 32 need SDK extension level 2 or higher,
        // so API 31 at extension level 1 gives false. Anything below API 30 gives false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            true
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            (SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2)
        } else {
            false
        }
    }

    // no. notification permission request by Android 13 TIRAMISU
    private val notiPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }

    interface IPermissionResponseListener {
        fun onResponsePermission(requestCode: Int, isGranted: Boolean)
    }

    /**
     * This launcher and notiCSLauncher use dispatchers with indexes 1 and 2, alongside index 0 for
     * the LINE launcher.
     */
    val notiFavoriteLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ActivityResultDispatcher(this, 1)
        )

    val notiCSLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ActivityResultDispatcher(this, 2)
        )

    // no. Open NEW-WEBVIEW
    open fun openNewWebview(data: Bundle?) {
        LogUtil.e("openNewWebview")
        // A null bundle, a missing "extra_url" or an empty URL opens nothing. Otherwise the URL is
        // passed on under the same key to WebViewActivity.
        data?.let {
            val fullUrl = it.getString("extra_url", "")

            LogUtil.e("openNewWebview :: $fullUrl")

            if (fullUrl.isNotEmpty()) {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("extra_url", fullUrl)

                startActivity(intent)
            }
        }
    }

    /**
     * Fire-and-forget: the response and any failure are only logged, and nothing is retried.
     */
    protected fun requestEventLog(eventName: String, osType: String, osItem: String) {
        LogUtil.d("=== requestEventLog === ")
        LogUtil.d("eventName :: $eventName | osType :: $osType | osItem :: $osItem")

        val call = RetrofitBuilderGlobal(mContext).apiService.requestEventLog(eventName, osType, osItem)
        call?.enqueue(object : Callback<ResBase?> {
            override fun onResponse(call: Call<ResBase?>, response: Response<ResBase?>) {
                val result = response.body()

                LogUtil.i("requestEventLog :: onResponse > resultCode :: ${result?.resultCode}")
            }

            override fun onFailure(call: Call<ResBase?>, t: Throwable) {
                LogUtil.i("requestEventLog :: onFailure >> Err :: ${t.message}")
            }
        })
    }
}
