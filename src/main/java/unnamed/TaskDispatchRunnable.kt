@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentDialog
import androidx.activity.FullyDrawnReporter
import androidx.constraintlayout.helper.widget.Carousel
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.bolts.CancellationTokenSource
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.FacebookWebFallbackDialog
import com.facebook.internal.FetchedAppGateKeepersManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.DeviceAuthDialog
import com.google.common.collect.Streams
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.galbelix.view.activity.IntroActivity
import com.galbelix.inapp.viewmodel.PurchaseViewModel
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.UncheckedIOException
import java.util.concurrent.Future
import java.util.stream.DoubleStream
import java.util.stream.IntStream
import java.util.stream.LongStream
import java.util.stream.Stream

/**
 * Runs one of several unrelated actions chosen by kind. target must be the type that kind casts it
 * to, or run throws ClassCastException. Kinds above 28, and negative kinds, fall to the else
 * branch.
 */
class TaskDispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val reason = target as FlushReason
                // If AppEventQueue is already marked as crashing, the flush is skipped. Any
                // throwable from the flush goes to the crash shield and does not escape run.
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        AppEventQueue.flushAndWait(reason)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, AppEventQueue::class.java)
                    }
                }
            }
            1 -> {
                Thread.currentThread().name
                throw NullPointerException()
            }
            2 -> {
                val source = target as CancellationTokenSource
                // d is cleared while holding source.a, and cancel is called only after that lock
                // is released.
                synchronized(source.a) {
                    source.d = null
                }
                source.cancel()
            }
            3 -> {
                val carousel = target as Carousel
                // Duration D is set on q before the transition starts, so the chosen transition
                // uses it.
                carousel.q.setTransitionDuration(carousel.D)
                val current = carousel.C
                val previous = carousel.p
                val motionLayout = carousel.q
                // When C is below p the layout moves to state v. When C is equal to or greater
                // than p it moves to w.
                if (current < previous) {
                    motionLayout.transitionToState(carousel.v, carousel.D)
                } else {
                    motionLayout.transitionToState(carousel.w, carousel.D)
                }
            }
            4 -> {
                val reader = target as BufferedReader
                try {
                    reader.close()
                } catch (e: IOException) {
                    throw UncheckedIOException(e)
                }
            }
            5 -> {
                val matcher = target as CodelessMatcher
                if (!CrashShieldHandler.isObjectCrashing(CodelessMatcher::class.java)) {
                    try {
                        matcher.a()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, CodelessMatcher::class.java)
                    }
                }
            }
            6 -> ComponentDialog.a(target as ComponentDialog)
            7 -> CredentialProviderCreatePublicKeyCredentialController.`$r8$lambda$5hlDM94MjJzc7w2nd16ozsS7vqI`(
                target as CredentialProviderCreatePublicKeyCredentialController
            )
            8 -> (target as DeviceAuthDialog).l()
            9 -> FacebookWebFallbackDialog.e(target as FacebookWebFallbackDialog)
            10 -> (target as FetchedAppGateKeepersManager.Callback).onCompleted()
            11 -> (target as FetchedAppSettingsManager.FetchedAppSettingsCallback).onError()
            12 -> {
                val files = target as Array<File>
                // Delete results are ignored. A file that cannot be deleted is skipped and the
                // rest are still tried. An empty array does nothing.
                for (file in files) {
                    file.delete()
                }
            }
            13 -> (target as FirebaseInstallations).a(false)
            14 -> {
                val messaging = target as FirebaseMessaging
                // Nothing happens while auto-init is disabled.
                if (messaging.isAutoInitEnabled) {
                    messaging.h()
                }
            }
            15 -> {
                val reporter = target as FullyDrawnReporter
                // Under lock c, e is cleared before the check. b runs and the report is made only
                // when d is zero and f is false.
                synchronized(reporter.c) {
                    reporter.e = false
                    if (reporter.d == 0 && !reporter.f) {
                        reporter.b.invoke()
                        reporter.fullyDrawnReported()
                    }
                }
            }
            // Passing false means a task that is already running is not interrupted. Only a task
            // that has not started is stopped.
            16 -> (target as Future<*>).cancel(false)
            17 -> {
                val activity = target as IntroActivity
                // Raises the progress by one, then posts the same runnable again after 100 ms. It
                // keeps repeating until that runnable is removed from the handler.
                activity.binding.progress.setProgress(activity.binding.progress.progress + 1, true)
                activity.handler.postDelayed(activity.progressRunnable, 100L)
            }
            18 -> {
                // The dispatch methods are internal to the lifecycle-process module.
                val owner = target as ProcessLifecycleOwner
                // Pause is dispatched before stop, matching lifecycle order.
                owner.dispatchPauseIfNeeded()
                owner.dispatchStopIfNeeded()
            }
            19 -> {
                val model = target as PurchaseViewModel
                model._client.startConnection(model)
            }
            20 -> {
                // Flags of 0 make a plain request for the keyboard for this view.
                val view = target as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
            21 -> Streams.a(target as Array<IntStream>)
            22 -> (target as IntStream).close()
            23 -> (target as DoubleStream).close()
            24 -> (target as LongStream).close()
            25 -> Streams.a(target as Array<DoubleStream>)
            26 -> Streams.a(target as Array<LongStream>)
            27 -> (target as Stream<*>).close()
            28 -> Streams.a(target as Array<Stream<*>>)
            else -> (target as TaskCompletionSource<*>).trySetResult(null)
        }
    }
}
