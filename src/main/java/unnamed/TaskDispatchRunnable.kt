/*
 * Runs one side effect selected by kind: flushing the app-event queue, closing a reader or stream,
 * deleting files, cancelling a future, ticking the intro progress bar, dispatching process pause
 * and stop, starting billing, or showing the keyboard. Unmatched kinds such as 2 or 5 complete a
 * TaskCompletionSource with a null result. The file-level suppressions permit the calls to
 * internal lifecycle members and the unchecked Array<File> cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.FetchedAppGateKeepersManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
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
 * to, or run throws ClassCastException. Kinds without a branch of their own fall to the else
 * branch.
 */
class TaskDispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val reason = target as FlushReason
                // The flush is skipped once the crash shield has flagged AppEventQueue, and any
                // throwable from it goes to that shield instead of escaping run.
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
            4 -> {
                val reader = target as BufferedReader
                try {
                    reader.close()
                } catch (e: IOException) {
                    // The caller sees an unchecked exception whose cause is the original
                    // IOException.
                    throw UncheckedIOException(e)
                }
            }
            10 -> (target as FetchedAppGateKeepersManager.Callback).onCompleted()
            11 -> (target as FetchedAppSettingsManager.FetchedAppSettingsCallback).onError()
            12 -> {
                val files = target as Array<File>
                for (file in files) {
                    // The delete result is ignored, so files that cannot be removed stay in place
                    // and the loop goes on.
                    file.delete()
                }
            }
            // With false, a task that is already running is not interrupted.
            16 -> (target as Future<*>).cancel(false)
            17 -> {
                val activity = target as IntroActivity
                activity.binding.progress.setProgress(activity.binding.progress.progress + 1, true)
                // Reposts progressTask after 100 ms; each of its runs adds one to the bar with
                // animation.
                activity.handler.postDelayed(activity.progressTask, 100L)
            }
            18 -> {
                // The dispatch methods are internal to the lifecycle-process module.
                val owner = target as ProcessLifecycleOwner
                // Pause is dispatched before stop, keeping the lifecycle event order.
                owner.dispatchPauseIfNeeded()
                owner.dispatchStopIfNeeded()
            }
            19 -> {
                val model = target as PurchaseViewModel
                // The view model is also the listener that receives the connection result.
                model.billingClient.startConnection(model)
            }
            20 -> {
                val view = target as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
            22 -> (target as IntStream).close()
            23 -> (target as DoubleStream).close()
            24 -> (target as LongStream).close()
            27 -> (target as Stream<*>).close()
            else -> (target as TaskCompletionSource<*>).trySetResult(null)
        }
    }
}
