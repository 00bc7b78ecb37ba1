package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.os.ProfilingManager;

import androidx.arch.core.util.Function;

import com.google.android.datatransport.Transformer;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.util.NoSuchElementException;

import org.spongycastle.crypto.OutputLengthException;
import org.spongycastle.jce.provider.AnnotatedException;

public final class MultiHelper implements Transformer, Function, Deferred.DeferredHandler {
    public final int kind;

    public static MeasurementManager toMeasurementManager(Object value) {
        // Plain cast; a value of another type throws ClassCastException.
        return (MeasurementManager) value;
    }

    public static Class measurementManagerClass() {
        return MeasurementManager.class;
    }

    public static void throwRuntime() {
        throw new RuntimeException();
    }

    public static void throwIllegalArgument(Object value) {
        // A null value makes toString throw NullPointerException before the
        // IllegalArgumentException is built; throwIllegalArgumentValueOf prints null instead.
        throw new IllegalArgumentException(value.toString());
    }

    public static void throwIllegalArgumentPair(Object first, Object second) {
        // The leading empty string forces string concatenation, so the numbers 1 and 2 give the
        // message 12 rather than 3.
        throw new IllegalArgumentException("" + first + second);
    }

    public static void throwIOException(Object value, String prefix) {
        // The prefix comes first and then the value, so prefix "bad: " and value 7 give "bad: 7".
        throw sneakyThrow(new IOException(new StringBuilder(prefix).append(value).toString()));
    }

    public MultiHelper(int kind) {
        this.kind = kind;
    }

    public static void throwIllegalStateMessage(Object first, String prefix, Object second, Object third, Object fourth) {
        // The message is prefix, first, second, third and fourth in that order, with no separators
        // added between them.
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString().toString());
    }

    public static void throwAnnotated(String message) {
        throw sneakyThrow(new AnnotatedException(message));
    }

    public static void throwIndexOutOfBounds(String prefix, int firstNumber, Object middle, int secondNumber, Object suffix) {
        // Numbers are appended as decimal text, so prefix "index ", 5, " of ", 3 and an empty
        // suffix give "index 5 of 3".
        throw new IndexOutOfBoundsException(new StringBuilder(prefix).append(firstNumber).append(middle).append(secondNumber).append(suffix).toString());
    }

    public static void throwIllegalStateWithValues(String prefix, Object first, Object second) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwAnnotatedWithCause(String message, Throwable cause) {
        throw sneakyThrow(new AnnotatedException(message, cause));
    }

    public static void throwIndexOutOfBoundsBuffer(StringBuffer buffer) {
        throw new IndexOutOfBoundsException(buffer.toString());
    }

    public static void throwIllegalStateBuilder(StringBuilder builder, Object first, Object second) {
        // The caller's builder is changed before the throw, so a caller that reuses it afterwards
        // sees both values appended.
        builder.append(first);
        builder.append(second);
        throw new IllegalStateException(builder.toString());
    }

    public static void throwIllegalStateBuilderPair(StringBuilder builder, Object first, Object second) {
        builder.append(first);
        builder.append(second);
        throw new IllegalStateException(builder.toString().toString());
    }

    public static Class profilingManagerClass() {
        return ProfilingManager.class;
    }

    public static void throwIllegalArgumentValueOf(Object value) {
        // String.valueOf turns a null value into the text null instead of failing.
        throw new IllegalArgumentException(String.valueOf(value));
    }

    public static void throwIllegalStatePair(Object first, Object second) {
        throw new IllegalStateException("" + first + second);
    }

    public static void throwIllegalStateText(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString().toString());
    }

    public static void throwIllegalArgumentMessage(Object first, String prefix, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
    }

    public static void throwOutputLength(String message) {
        throw new OutputLengthException(message);
    }

    public static void throwIllegalArgumentIndexed(String prefix, int firstNumber, Object middle, int secondNumber, Object suffix) {
        // Same layout as throwIndexOutOfBounds, with numbers appended as decimal text, but thrown
        // as IllegalArgumentException.
        throw new IllegalArgumentException(new StringBuilder(prefix).append(firstNumber).append(middle).append(secondNumber).append(suffix).toString());
    }

    public static void throwNoSuchElement(String prefix, Object first, Object second) {
        throw new NoSuchElementException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwInvalidAlgorithmParameter(String message) {
        throw sneakyThrow(new InvalidAlgorithmParameterException(message));
    }

    public static void throwIllegalArgumentTexts(String prefix, Object first, Object second) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).toString().toString());
    }

    @Override // com.google.android.datatransport.Transformer, androidx.arch.core.util.Function
    public Object apply(Object obj) {
        switch (this.kind) {
            case 4:
                return ((MessagingClientEventExtension) obj).toByteArray();
            case 15:
                return Boolean.valueOf(((String) obj).length() > 0);
            default:
                return Boolean.valueOf(((String) obj).length() > 0);
        }
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the exception object passed in is thrown
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...) and is never returned.
        throw (T) thrown;
    }
}
