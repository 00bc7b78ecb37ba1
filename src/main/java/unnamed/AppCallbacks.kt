/*
 * Bundles four unrelated callbacks in one class: an easing interpolator, an OkHttp log sink, a
 * window-insets listener and a continuation that finishes a Crashlytics report send. The only
 * state is kind, and only onApplyWindowInsets reads it to decide which margins follow the system
 * bars. The companion object holds static throw helpers that never return normally, so callers can
 * raise an exception with a message built by concatenation. No call order is needed, since none of
 * the methods depends on another.
 */
package unnamed

import android.os.ProfilingManager
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.components.DependencyException
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.galbelix.common.LogUtil
import io.jsonwebtoken.security.SignatureException
import io.jsonwebtoken.security.WeakKeyException
import java.io.InvalidObjectException
import java.security.GeneralSecurityException
import okhttp3.logging.HttpLoggingInterceptor
import org.apache.http.cookie.MalformedCookieException
import org.spongycastle.crypto.tls.TlsFatalAlert

/**
 * Shared callback; how insets are applied depends on [kind].
 */
class AppCallbacks(val kind: Int) :
    OnApplyWindowInsetsListener,
    HttpLoggingInterceptor.Logger,
    Continuation<CrashlyticsReportWithSessionId, Boolean>,
    Interpolator {

    /**
     * The coordinator is not stored; kind becomes 22, which onApplyWindowInsets treats like any
     * unmatched value and sets all four margins.
     */
    constructor(coordinator: SessionReportingCoordinator) : this(22)

    /**
     * Maps the input fraction through the "standard" easing curve, widening to double for the
     * curve and narrowing the result back to float.
     */
    override fun getInterpolation(v: Float): Float {
        return Easing.getInterpolator("standard").get(v.toDouble()).toFloat()
    }

    /**
     * Each OkHttp log line goes to the debug log with a fixed prefix.
     */
    override fun log(message: String) {
        LogUtil.d("OkHttpClient :: $message")
    }

    /**
     * With kind 1 only the top margin changes, with 2 or 3 only the bottom, and any other value
     * sets all four; margins not set keep their earlier values. For example, bars of top 63 and
     * bottom 126 with kind 2 give bottomMargin 126 and leave topMargin untouched. The cast throws
     * ClassCastException if the view's layout params are not MarginLayoutParams.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        when (kind) {
            1 -> params.topMargin = bars.top
            2, 3 -> params.bottomMargin = bars.bottom
            else -> {
                params.leftMargin = bars.left
                params.rightMargin = bars.right
                params.topMargin = bars.top
                params.bottomMargin = bars.bottom
            }
        }
        // Assigning the params back requests a layout, so the new margins take effect.
        view.layoutParams = params
        // Returns CONSUMED so the insets are not handed on to child views.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Returns true on any successful enqueue, even when the report file cannot be deleted, which
     * only logs a warning; a failed task returns false and logs its exception.
     */
    override fun then(task: Task<CrashlyticsReportWithSessionId>): Boolean {
        if (task.isSuccessful) {
            val reportWithSessionId = task.result
            Logger.getLogger()
                .d("Crashlytics report successfully enqueued to DataTransport: ${reportWithSessionId.sessionId}")
            val reportFile = reportWithSessionId.reportFile
            if (reportFile.delete()) {
                Logger.getLogger().d("Deleted report file: ${reportFile.path}")
            } else {
                Logger.getLogger().w("Crashlytics could not delete report file: ${reportFile.path}")
            }
            return true
        } else {
            Logger.getLogger().w("Crashlytics report could not be enqueued to DataTransport", task.exception)
            return false
        }
    }

    // Throw helpers that build exception messages from their parts.
    companion object {
        /**
         * A null value gives null; any other type throws ClassCastException.
         */
        @JvmStatic
        fun asProfilingManager(value: Any?): ProfilingManager? = value as ProfilingManager?

        @JvmStatic
        fun throwIllegalArgument() {
            // Thrown with no message.
            throw IllegalArgumentException()
        }

        @JvmStatic
        fun throwTlsFatalAlert(alert: Int) {
            // The alert code is narrowed with toShort, keeping only its low 16 bits.
            throw TlsFatalAlert(alert.toShort())
        }

        @JvmStatic
        fun throwIllegalArgumentSize(first: Int, second: Int, message: String) {
            // A message "Size " with 640 and 480 gives "Size 640x480".
            throw IllegalArgumentException(StringBuilder(message).append(first).append('x').append(second).toString())
        }

        @JvmStatic
        fun throwIllegalStateWithNumber(value: Int, message: String) {
            // The number is appended directly after the message, with no separator.
            throw IllegalStateException(StringBuilder(message).append(value).toString())
        }

        @JvmStatic
        fun throwIndexOutOfBounds(index: Int, builder: StringBuilder) {
            // Appends to the caller's builder, so that builder is changed as a side effect.
            builder.append(index)
            throw IndexOutOfBoundsException(builder.toString())
        }

        @JvmStatic
        @Throws(TlsFatalAlert::class)
        fun throwTlsFatalAlertWithCause(alert: Int, cause: Throwable?) {
            // Same narrowing of the alert code as throwTlsFatalAlert, with a cause attached.
            throw TlsFatalAlert(alert.toShort(), cause)
        }

        @JvmStatic
        @Throws(MalformedCookieException::class)
        fun throwUnrecognizedCookieHeader(header: Any) {
            // The header is wrapped in single quotes via its toString.
            throw MalformedCookieException("Unrecognized cookie header '$header'")
        }

        @JvmStatic
        fun throwIllegalArgumentWithChar(value: Any?, code: Int, message: String) {
            // code is appended as the character with that UTF-16 value, not as digits.
            throw IllegalArgumentException(StringBuilder(message).append(value).append(code.toChar()).toString())
        }

        @JvmStatic
        fun throwWeakKey(
            keyText: Any?,
            sizeText: Any?,
            bitLength: Int,
            targetText: Any?,
            algorithmName: Any?,
            specText: Any?,
            minBitLength: Int,
            unitText: Any?,
            adviceText: Any?,
            keyTypeText: Any?,
            methodText: Any?,
            referenceText: Any?,
            linkText: Any?,
            endText: Any?,
        ) {
            // The parts are joined with no added spaces, so each part must carry its own spacing;
            // only the fixed words and the two numbers come from this method.
            val text = "The $keyText$sizeText$bitLength bits which is not secure enough for the " +
                "$targetText$algorithmName$specText MUST have a size >= $minBitLength" +
                "$unitText$adviceText$keyTypeText$methodText$referenceText$linkText$endText"
            throw WeakKeyException(text)
        }

        @JvmStatic
        fun throwIllegalStateWithCause(first: Any?, second: Any?, third: Any?, cause: Throwable?) {
            // The three parts are joined with no separator.
            throw IllegalStateException("$first$second$third", cause)
        }

        @JvmStatic
        fun throwAssertionError(value: Any?, message: String) {
            // The value's string form follows the message directly.
            throw AssertionError(StringBuilder(message).append(value).toString())
        }

        @JvmStatic
        fun throwIllegalArgumentRange(message: String, start: Int, end: Int, code: Int, separator: Any?) {
            // A message "Range " with start 2, separator "..", end 5 gives "Range 2..5" followed
            // by the character for code.
            throw IllegalArgumentException(
                StringBuilder(message).append(start).append(separator).append(end).append(code.toChar()).toString()
            )
        }

        @JvmStatic
        fun throwIllegalStateOfTwo(message: String, first: Any?, second: Any?) {
            // Both values follow the message with no separator.
            throw IllegalStateException(StringBuilder(message).append(first).append(second).toString())
        }

        @JvmStatic
        fun throwIllegalStateOfThree(message: String, first: Any?, second: Any?, third: Any?) {
            // Joins message and three values with no separator.
            throw IllegalStateException(StringBuilder(message).append(first).append(second).append(third).toString())
        }

        @JvmStatic
        fun throwSignature(message: String, value: Any?, cause: Throwable?) {
            // Message and value are joined; cause may be null.
            throw SignatureException(StringBuilder(message).append(value).toString(), cause)
        }

        @JvmStatic
        fun throwRuntime(message: String?, cause: Throwable?) {
            // Either argument may be null.
            throw RuntimeException(message, cause)
        }

        @JvmStatic
        fun throwOutOfMemory() {
            // Thrown with no message.
            throw OutOfMemoryError()
        }

        @JvmStatic
        @Throws(InvalidObjectException::class)
        fun throwInvalidObject(value: Int, message: String) {
            // A message "Bad id " with value 7 gives "Bad id 7.".
            throw InvalidObjectException(StringBuilder(message).append(value).append('.').toString())
        }

        @JvmStatic
        fun throwDependency(message: String, first: Any?, second: Any?) {
            // Both values follow the message with no separator.
            throw DependencyException(StringBuilder(message).append(first).append(second).toString())
        }

        @JvmStatic
        fun throwIllegalStateJoined(message: String, first: Any?, second: Any?, third: Any?) {
            // Joins message and three values with no separator.
            throw IllegalStateException(StringBuilder(message).append(first).append(second).append(third).toString())
        }

        @JvmStatic
        fun throwGeneralSecurity(message: String?, cause: Throwable?) {
            // Message and cause may each be null.
            throw GeneralSecurityException(message, cause)
        }
    }
}
