/*
 * Runs one of six deferred tasks, chosen by caseIndex, when run() is called. Each task casts
 * first, second and third to the types its case needs, so values that don't match the index throw
 * ClassCastException. Cases 0 and 3 drive Facebook login handlers with a request and a result
 * bundle and turn FacebookException into an error report. Case 1 handles a Firebase intent and
 * completes its TaskCompletionSource, and case 2 queries subscription purchase history under
 * CrashShieldHandler. Case 4 settles a Bolts TaskCompletionSource from a Callable, and the default
 * case posts sign-in data into a ViewerActivity web view.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.bolts.CancellationToken
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import com.galbelix.common.LogUtil
import com.galbelix.view.activity.ViewerActivity

import java.util.concurrent.Callable
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref

import org.apache.http.util.EncodingUtils

// Runnable holding up to three captured values; caseIndex selects the task to run.
class BackgroundTaskRunner(val first: Any?, val second: Any?, val third: Any?, val caseIndex: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (caseIndex) {
            0 -> {
                val handler = first as CustomTabLoginMethodHandler
                val request = second as LoginClient.Request
                val bundle = third as Bundle
                try {
                    // A FacebookException thrown by e skips the success call, and the exception
                    // goes to onComplete with a null bundle.
                    handler.e(request, bundle)
                    handler.onComplete(request, bundle, null)
                } catch (e: FacebookException) {
                    handler.onComplete(request, null, e)
                }
            }
            1 -> {
                val service = first as EnhancedIntentService
                val intent = second as Intent
                val source = third as TaskCompletionSource<Any?>
                try {
                    service.handleIntent(intent)
                } finally {
                    // finally completes the task with a null result even when handleIntent throws,
                    // and that exception still propagates out of run.
                    source.setResult(null)
                }
            }
            2 -> {
                val ref = first as Ref.ObjectRef<*>
                val version = second as InAppPurchaseUtils.BillingClientVersion
                val context = third as Context
                // The query is skipped completely while CrashShieldHandler marks
                // InAppPurchaseAutoLogger as crashing, and any Throwable inside goes to
                // handleThrowable instead of escaping run.
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseAutoLogger::class.java)) {
                    // ref.element is read and cast only when this runs, so it must already hold
                    // the billing wrapper, and the callback receives the version, the context and
                    // index 1.
                    try {
                        (ref.element as InAppPurchaseBillingClientWrapper)
                            .queryPurchaseHistory(
                                InAppPurchaseUtils.IAPProductType.SUBS,
                                PurchaseHistoryCallback(version, context, 1)
                            )
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseAutoLogger::class.java)
                    }
                }
            }
            3 -> {
                val handler = first as NativeAppLoginMethodHandler
                val request = second as LoginClient.Request
                val bundle = third as Bundle
                try {
                    handler.e(request, bundle)
                    handler.h(request, bundle)
                } catch (e: FacebookServiceException) {
                    // FacebookServiceException is caught before its parent FacebookException, so
                    // its request error's type, message and code, turned into a string, all reach
                    // g.
                    val requestError = e.requestError
                    handler.g(
                        request,
                        requestError.errorType,
                        requestError.errorMessage,
                        requestError.errorCode.toString()
                    )
                } catch (e: FacebookException) {
                    // Other Facebook errors pass only the message, with null for the error type
                    // and code.
                    handler.g(request, null, e.message, null)
                }
            }
            4 -> {
                val token = first as CancellationToken?
                val source = second as com.facebook.bolts.TaskCompletionSource<Any?>
                val callable = third as Callable<*>
                // A null token means no cancellation check, and a token that already requests
                // cancellation cancels the source without calling the callable.
                if (token != null && token.isCancellationRequested) {
                    source.setCancelled()
                } else {
                    try {
                        source.setResult(callable.call())
                    } catch (e: CancellationException) {
                        // CancellationException from the callable marks the task cancelled instead
                        // of failed, and it must be caught before the general Exception branch.
                        source.setCancelled()
                    } catch (e: Exception) {
                        source.setError(e)
                    }
                }
            }
            else -> (second as ViewerActivity).run {
                LogUtil.i("#### loadSignInCompletedPostUrl :: loadUrl :: " + (first as String))
                binding.webview.postUrl(first, EncodingUtils.getBytes(third as String, "BASE64"))
                isSnsSignInInProgress = false
            }
        }
    }
}
