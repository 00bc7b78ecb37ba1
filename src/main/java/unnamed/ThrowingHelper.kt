/*
 * Serves as an easing interpolator whose curve is chosen by kind, as a transport schedule
 * callback, and as a window-insets listener that sets a view's bottom margin. Its companion holds
 * static helpers that each build a message and throw a specific exception, so callers can raise an
 * error with a single call. None of these helpers return normally.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.datatransport.TransportScheduleCallback
import com.google.common.base.VerifyException
import java.security.GeneralSecurityException
import java.util.NoSuchElementException
import org.spongycastle.crypto.DataLengthException

class ThrowingHelper(val kind: Int) : Interpolator, TransportScheduleCallback,
    OnApplyWindowInsetsListener {
    override fun onSchedule(exception: Exception?) {
        // Scheduling results are ignored.
    }

    /**
     * Kind picks a named Easing curve: 0 accelerate, 1 decelerate, 2 linear, 3 anticipate, 4
     * overshoot, and any other a fixed spline; t is widened to double for the curve and the result
     * narrowed back to float.
     */
    override fun getInterpolation(t: Float): Float {
        return when (kind) {
            0 -> Easing.getInterpolator("accelerate").get(t.toDouble())

            1 -> Easing.getInterpolator("decelerate").get(t.toDouble())

            2 -> Easing.getInterpolator("linear").get(t.toDouble())

            3 -> Easing.getInterpolator("anticipate").get(t.toDouble())

            4 -> Easing.getInterpolator("overshoot").get(t.toDouble())

            else -> Easing.getInterpolator("spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)")
                .get(t.toDouble())
        }.toFloat()
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Keep the view above the system bars.
        val insetsValues = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The view's parent must supply margin layout params, or this cast throws
        // ClassCastException.
        val lp = v.layoutParams as ViewGroup.MarginLayoutParams
        // Only the bottom margin tracks the system bars: a 48 px navigation bar gives a 48 px
        // margin, and the other margins are untouched.
        lp.bottomMargin = insetsValues.bottom
        // Reassigning the params requests a new layout so the margin takes effect.
        v.layoutParams = lp
        // CONSUMED keeps the insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }

    companion object {
        @JvmStatic
        fun throwNothing() {
            throw KotlinNothingValueException()
        }

        @JvmStatic
        fun throwWriteIndexErrorInt(b: Int, arrayIdx: Int) {
            // b becomes the char with that code, so 65 at index 3 reads "Failed writing A at index
            // 3".
            throw ArrayIndexOutOfBoundsException("Failed writing ${b.toChar()} at index $arrayIdx")
        }

        @JvmStatic
        fun throwWriteIndexErrorLong(b: Int, arrayIdx: Long) {
            throw ArrayIndexOutOfBoundsException("Failed writing ${b.toChar()} at index $arrayIdx")
        }

        @JvmStatic
        fun throwIllegalArgumentWithParts(maskLength: Int, prefix: String, expected: Any?, bitsOverMask: Any?) {
            // Parts join with no separators and maskLength last: prefix "bad ", expected 8,
            // bitsOverMask 3 and maskLength 24 give "bad 8324".
            throw IllegalArgumentException("$prefix$expected$bitsOverMask$maskLength")
        }

        @JvmStatic
        fun throwIllegalArgumentFromBuilder(maskLength: Int, message: java.lang.StringBuilder) {
            // Appending mutates the caller's builder before the throw.
            throw IllegalArgumentException(message.append(maskLength).toString())
        }

        @JvmStatic
        fun throwUtf8LengthOverflow(utf8Length: Long) {
            throw IllegalArgumentException("UTF-8 length does not fit in int: $utf8Length")
        }

        @JvmStatic
        fun throwIllegalState(message: Any) {
            throw IllegalStateException(message.toString())
        }

        @JvmStatic
        fun throwIllegalArgumentTriple(a: Any?, b: Any?, c: Any?) {
            throw IllegalArgumentException("$a$b$c")
        }

        @JvmStatic
        fun throwRuntimeWithPrefix(errorName: Any?, prefix: String) {
            // The message puts prefix before errorName, the reverse of the argument order.
            throw RuntimeException("$prefix$errorName")
        }

        @JvmStatic
        fun throwLessThanMinimum(minLength: Any?, message: java.lang.StringBuilder) {
            // The caller's builder is extended in place: "Key size 8" with minLength 16 becomes
            // "Key size 8 is less than minimum 16.".
            message.append(" is less than minimum ")
                .append(minLength)
                .append('.')
            throw IllegalArgumentException(message.toString())
        }

        @JvmStatic
        fun throwNoSuchElementWithMessage(message: String) {
            throw NoSuchElementException(message)
        }

        @JvmStatic
        fun throwIllegalArgumentConcat(prefix: String, input: Any?, mask: Any?, invalidMaskBitMask: Any?) {
            val builder = StringBuilder(prefix)
            builder.append(input)
            builder.append(mask)
            builder.append(invalidMaskBitMask)
            // The message keeps the argument order without separators: prefix, input, mask,
            // invalidMaskBitMask.
            throw IllegalArgumentException(builder.toString())
        }

        @JvmStatic
        fun throwRuntimeWithCause(prefix: String, errorName: Any?, exception: Throwable) {
            val builder = StringBuilder(prefix)
            builder.append(errorName)
            // exception stays attached as the cause, so its stack trace is kept.
            throw RuntimeException(builder.toString(), exception)
        }

        @JvmStatic
        fun throwIllegalArgumentFromBuilderPair(
            message: java.lang.StringBuilder,
            bitsOverMask: Any?,
            invalidMaskBitMask: Any?
        ) {
            // Like the other builder helpers, this writes into the caller's StringBuilder.
            message.append(bitsOverMask)
                .append(invalidMaskBitMask)
            throw IllegalArgumentException(message.toString())
        }

        @JvmStatic
        fun throwAssertionError() {
            throw AssertionError()
        }

        @JvmStatic
        fun throwWriteIndexError(b: Int, arrayIdx: Int) {
            throw ArrayIndexOutOfBoundsException("Failed writing ${b.toChar()} at index $arrayIdx")
        }

        @JvmStatic
        fun throwUnsupportedOperation(subject: Any?, prefix: String) {
            // prefix comes first in the message although it is the second parameter.
            throw UnsupportedOperationException(prefix + subject)
        }

        @JvmStatic
        fun throwGeneralSecurity(errorMessage: String) {
            throw GeneralSecurityException(errorMessage)
        }

        @JvmStatic
        fun throwNoSuchElement() {
            throw NoSuchElementException()
        }

        @JvmStatic
        fun throwDataLength(errorMessage: String) {
            throw DataLengthException(errorMessage)
        }

        @JvmStatic
        fun throwVerifyFailure(message: String) {
            throw VerifyException(message)
        }
    }
}
