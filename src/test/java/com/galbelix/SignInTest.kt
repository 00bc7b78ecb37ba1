/*
 * These tests drive each social sign-in the way the page does, through the JSBridge that
 * MainActivity registers on its WebView. They then check three things: the form body posted to
 * /auth/<provider>_app, any dialog shown, and each SDK's sign-in state after logout. The @Before
 * step builds Main and extracts the bridge. postedTo reads the body through the
 * PostRecordingWebView shadow, polling because the post happens after callbacks on other threads.
 * Credential Manager is shadowed so that Google finds no account.
 */
package com.galbelix

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.credentials.ClearCredentialStateException
import android.credentials.ClearCredentialStateRequest
import android.credentials.CredentialManager
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.CancellationSignal
import android.os.Looper
import android.os.OutcomeReceiver
import android.provider.Settings
import android.util.Base64
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.login.LoginResult
import com.galbelix.common.Const
import com.galbelix.helper.JSBridge
import com.galbelix.view.activity.FacebookSignInCallback
import com.galbelix.view.activity.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.kakao.sdk.user.UserApiClient
import com.linecorp.linesdk.LocalLineSession
import com.linecorp.linesdk.auth.LineAuthenticationActivity
import com.navercorp.nid.NaverIdLoginSDK
import java.net.URLDecoder
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import unnamed.GoogleSignInResultHandler

/**
 * The shadow applies to every test in this class, so no Google credential is ever returned.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInTest.NoCredentialService::class])
class SignInTest {
    @get:Rule
    val standIn = StandInRule()

    /** This device's Credential Manager service: it holds no credential; clearing state succeeds. */
    @Implements(CredentialManager::class, minSdk = 34)
    class NoCredentialService {
        // The flag is set by clearCredentialState, and googleSignOutClearsTheCredentialState reads
        // it through Shadow.extract.
        var cleared = false

        // The error is delivered through the caller's executor with TYPE_NO_CREDENTIAL, so Google
        // sign-in always takes the no-account path.
        @Implementation
        protected fun getCredential(
            context: Context, request: GetCredentialRequest, cancel: CancellationSignal?, executor: Executor,
            callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>,
        ) = executor.execute { callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL)) }

        // The flag is set before the callback runs, so a test that polls cleared sees it by the
        // time the result is delivered. The result is null because its type is Void.
        @Implementation
        protected fun clearCredentialState(
            request: ClearCredentialStateRequest, cancel: CancellationSignal?, executor: Executor,
            callback: OutcomeReceiver<Void, ClearCredentialStateException>,
        ) = executor.execute { cleared = true; callback.onResult(null) }
    }

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var page: JSBridge

    /**
     * setup() takes Main through create, start and resume, so the WebView and its JavaScript
     * interface exist before the bridge is fetched.
     */
    @Before
    fun startMain() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        // The cast fails the test if the object registered under Const.JS_INTERFACE is not a
        // JSBridge.
        page = shadowOf(main.findViewById<WebView>(R.id.webview)).getJavascriptInterface(Const.JS_INTERFACE) as JSBridge
    }

    /** Waits for the screen's WebView to POST to `/auth/<provider>_app`; returns the body. */
    private fun postedTo(provider: String, screen: Activity = main): String {
        // The extract succeeds only because PostRecordingWebView is the shadow configured for
        // every WebView.
        val shadow = Shadow.extract<PostRecordingWebView>(screen.findViewById<WebView>(R.id.webview))
        waitUntil { shadow.posted != null }
        // For provider "naver", the expected URL is the domain followed by "en/auth/naver_app".
        assertEquals(AppController.getGlobalApplication().domain + "en/auth/${provider}_app", shadow.posted!!.first)
        return shadow.posted!!.second
    }

    private fun dialogMessage(): String {
        // The cast fails if the latest dialog is not an AlertDialog; the message view is the
        // standard android.R.id.message.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    // No Google credential here gives the settings dialog; a token handed to the handler is posted, form-encoded.
    @Test
    fun googleWithoutAccountOffersSettingsAndATokenIsPosted() {
        page.notifyNewGoogleSignIn()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(main.getString(R.string.go_to_settings), dialogMessage())
        assertFalse(main.isSnsSignInInProgress)
        // Earlier starts are cleared so that the next read returns only the intent fired by the
        // dialog's button.
        shadowOf(main).clearNextStartedActivities()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the button's click handler run before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).nextStartedActivity.action)

        GoogleSignInResultHandler(main, 0).invoke("google+id/token=&x")
        // The token is form-encoded: "google+id/token=&x" becomes google%2Bid%2Ftoken%3D%26x,
        // because + becomes %2B, / becomes %2F, = becomes %3D and & becomes %26.
        assertEquals("token=google%2Bid%2Ftoken%3D%26x&code=${main.getString(R.string.server_client_id)}&os_type=A", postedTo("google"))
    }

    // A cancelled picker shows nothing; any other failure says the sign-in failed.
    @Test
    fun googleCancelIsSilentOtherFailuresSaySo() {
        GoogleSignInResultHandler(main, 1).invoke("android.credentials.GetCredentialException.TYPE_USER_CANCELED")
        // No dialog is shown for the cancel string; the unknown-error string then produces the
        // login_failed message.
        assertNull(ShadowDialog.getLatestDialog())
        GoogleSignInResultHandler(main, 1).invoke("android.credentials.GetCredentialException.TYPE_UNKNOWN")
        assertEquals(main.getString(R.string.login_failed), dialogMessage())
    }

    @Test
    fun googleSignOutClearsTheCredentialState() {
        page.notifyLogout("google")
        val service = Shadow.extract<NoCredentialService>(main.getSystemService(CredentialManager::class.java))
        waitUntil { service.cleared }
    }

    // The Facebook login starts with the callback registered (a cancel reaches it); a login result is posted.
    @Test
    fun facebookLoginStartsAndItsResultIsPosted() {
        page.notifyFacebookSignIn()
        // The flag is raised only once the login activity has been launched, so waiting for it
        // ensures a started intent exists.
        waitUntil { main.isSnsSignInInProgress }
        val login = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(FacebookActivity::class.java.name, login.component?.className)
        // Feeding RESULT_CANCELED back shows that the callback is registered, because it clears
        // the in-progress flag.
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null)
        assertFalse(main.isSnsSignInInProgress)

        val token = AccessToken("fb-token", main.getString(R.string.facebook_app_id), "fb-user", null, null, null, null, null, null, null)
        FacebookSignInCallback(main).onSuccess(LoginResult(token, null, setOf("email"), emptySet()))
        // The code field is empty for Facebook; only the access token string is posted.
        assertEquals("token=fb-token&code=&os_type=A", postedTo("facebook"))
    }

    // The permission revoke completes and the SDK session is logged out.
    @Test
    fun facebookSignOutLogsTheSdkOut() {
        // A current token is installed first, so the logout has a session to revoke; the test
        // passes once the SDK's current token becomes null.
        AccessToken.setCurrentAccessToken(
            AccessToken("fb-token", main.getString(R.string.facebook_app_id), "fb-user", null, null, null, null, null, null, null)
        )
        page.notifyLogout("facebook")
        waitUntil { AccessToken.getCurrentAccessToken() == null }
    }

    @Test
    fun twitterSignInPostsTheTokensAndSignOutForgetsTheUser() {
        page.notifyTwitterSignIn()
        // Both token and code must be 36 characters of hex digits and dashes.
        assertTrue(postedTo("twitter").matches(Regex("token=[-0-9a-f]{36}&code=[-0-9a-f]{36}&os_type=A")))
        page.notifyLogout("twitter")
        waitUntil { FirebaseAuth.getInstance().currentUser == null }
    }

    // The LINE login's result comes back through the launcher; code is the profile as Base64 JSON.
    @Test
    fun lineSignInPostsTokenAndProfileAndSignOutForgetsIt() {
        page.notifyLineSignIn()
        waitUntil { main.isSnsSignInInProgress }
        val login = shadowOf(main).nextStartedActivityForResult.intent
        // The LINE activity is run with the login intent so that it produces its own result code
        // and intent, which are then passed back to Main.
        val line = shadowOf(Robolectric.buildActivity(LineAuthenticationActivity::class.java, login).setup().get())
        shadowOf(main).receiveResult(login, line.resultCode, line.resultIntent)

        // The code is URL-encoded Base64, so it is URL-decoded first and then Base64-decoded into
        // the profile JSON.
        val (token, code) = Regex("token=(.*)&code=(.*)&os_type=A").matchEntire(postedTo("line"))!!.destructured
        assertEquals(LocalLineSession.accessToken, token)
        assertEquals(
            """{"id":"local-user","name":"Local User","email":"local.user@example.com"}""",
            String(Base64.decode(URLDecoder.decode(code, "UTF-8"), Base64.DEFAULT))
        )
        page.notifyLogout("line")
        waitUntil { LocalLineSession.accessToken == null }
    }

    // Account login (no KakaoTalk here), then the profile's email as code.
    @Test
    fun kakaoSignInPostsTokenAndEmailAndSignOutForgetsIt() {
        page.notifyKakaoSignIn()
        assertTrue(postedTo("kakao").matches(Regex("token=[-0-9a-f]{36}&code=local.user%40example.com&os_type=A")))
        page.notifyLogout("kakao")
        var error: Throwable? = null
        // me is called again on every poll until it reports an error, which happens once the
        // session is gone.
        waitUntil { UserApiClient.instance.me { _, e -> error = e }; error != null }
    }

    @Test
    fun naverSignInPostsTheTokensAndSignOutForgetsThem() {
        page.notifyNaverSignIn()
        val body = postedTo("naver")
        // The access and refresh tokens are joined by %7C, the encoded "|", and the code is
        // "bearer".
        assertEquals("token=${NaverIdLoginSDK.getAccessToken()}%7C${NaverIdLoginSDK.getRefreshToken()}&code=bearer&os_type=A", body)
        page.notifyLogout("naver")
        waitUntil { NaverIdLoginSDK.getAccessToken() == null }
    }

    // Main skips its reloads on the return from a sign-in screen only once; a later return loads
    // the store's redirect again.
    @Test
    fun signInSkipsOnlyTheNextReturnToMain() {
        page.notifyTwitterSignIn()
        postedTo("twitter")
        val redirect = standIn.api.baseUrl() + "coin/complete"
        main.inAppBillingSuccess = true
        main.inAppBillingRedirectUrl = redirect
        // The first pause and resume after a sign-in post must not load the redirect; the second
        // must load it.
        controller.pause().resume()
        assertNotEquals(redirect, shadowOf(main.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        controller.pause().resume()
        assertEquals(redirect, shadowOf(main.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
