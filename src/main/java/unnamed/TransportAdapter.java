/*
 * Gathers small adapters and helpers behind one kind switch. For a datatransport Transformer,
 * apply turns a Crashlytics report (kind 1) or a session event (any other kind) into UTF-8 bytes.
 * onCompleted reacts to a feature check by starting a subsystem or setting a FacebookSdk flag, and
 * then maps a finished task to a fixed integer. createPostRequest and extract ignore kind. The
 * static members read single edges of an Insets, or build an exception message by string
 * concatenation and throw it, so a caller can raise the exception in one call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Insets;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsManager;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.common.server.response.FastParser;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.sessions.SessionEvents;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidParameterException;
import java.security.SignatureException;

import kotlin.text.Charsets;

import org.json.JSONObject;

public final class TransportAdapter implements Transformer, FacebookSdk.GraphRequestCreator, FeatureManager.Callback, Continuation, LibraryVersionComponent.VersionExtractor {
    public final int kind;

    /**
     * The logger argument is not kept; kind is fixed at 13, which reaches apply's default branch,
     * the session event encoder.
     */
    public TransportAdapter(EventGDTLogger logger) {
        this.kind = 13;
    }

    public TransportAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Returns the left inset, which Insets holds in pixels; topOf, rightOf and bottomOf do the
     * same for the other edges.
     */
    public static int leftOf(Insets insets) {
        return insets.left;
    }

    /**
     * Never returns normally; for example, length 10 with 4 missing gives the message "DEF length
     * 10 object truncated by 4".
     */
    public static void throwTruncatedLength(int length, int missing) throws EOFException {
        throw new EOFException("DEF length " + length + " object truncated by " + missing);
    }

    /**
     * Appends the value and a period to the message; for example, 3 with "Invalid size: " gives
     * "Invalid size: 3.".
     */
    public static void throwIllegalArgumentNumbered(int value, String message) {
        throw new IllegalArgumentException(message + value + '.');
    }

    /**
     * The parts are joined with no separators, so any spacing must come from the arguments; for
     * example, 5, "n=", "a", "b" gives "n=5ab".
     */
    public static void throwIllegalArgument(int value, String message, Object first, Object second) {
        throw new IllegalArgumentException(message + value + first + second);
    }

    public static void throwSignatureException(Object message) throws SignatureException {
        throw new SignatureException(message.toString());
    }

    /**
     * The message is "Thread " followed directly by the three values. AssertionError is an Error,
     * so catch blocks for Exception do not stop it.
     */
    public static void throwThreadAssertion(Object first, Object second, Object third) {
        throw new AssertionError("Thread " + first + second + third);
    }

    public static void throwIllegalState(Object value, String message) {
        throw new IllegalStateException(message + value);
    }

    public static void throwFacebookException(String message) {
        throw new FacebookException(message);
    }

    public static void throwIllegalStateWithPair(String message, Object first, Object second) {
        throw new IllegalStateException(message + first + second);
    }

    /**
     * The cause is attached to the SecurityException, so its stack trace is reported with it.
     */
    public static void throwSecurityException(String message, Object value, Throwable cause) {
        throw new SecurityException(message + value, cause);
    }

    public static int topOf(Insets insets) {
        return insets.top;
    }

    /**
     * The int is cast to char, so character code 125 ends the message with '}'.
     */
    public static void throwParseException(int character, String message) throws FastParser.ParseException {
        throw new FastParser.ParseException(message + (char) character);
    }

    public static void throwFileNotFound(Object value, String message) throws FileNotFoundException {
        throw new FileNotFoundException(message + value);
    }

    public static void throwInvalidParameter(String message) {
        throw new InvalidParameterException(message);
    }

    public static int rightOf(Insets insets) {
        return insets.right;
    }

    /**
     * Builds the same message as throwIllegalArgumentNumbered.
     */
    public static void throwIllegalArgumentWithPeriod(int value, String message) {
        throw new IllegalArgumentException(message + value + '.');
    }

    public static void throwRuntimeException(Object value, String message) {
        throw new RuntimeException(message + value);
    }

    public static int bottomOf(Insets insets) {
        return insets.bottom;
    }

    // Throws the checked IOException without declaring it.
    public static void throwIOException(Object value, String message) {
        throw sneakyThrow(new IOException(message + value));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final Object apply(Object obj) {
        switch (this.kind) {
            case 1:
                // The report is serialized to JSON text and then encoded as UTF-8 bytes.
                return DataTransportCrashlyticsReportSender.c.reportToJson((CrashlyticsReport) obj).getBytes(Charset.forName("UTF-8"));
            default:
                EventGDTLogger.Companion companion = EventGDTLogger.Companion;
                SessionEvent sessionEvent = (SessionEvent) obj;
                // The encoder renders the event as a string, which is logged at debug level and
                // then encoded as UTF-8 bytes.
                String encoded = SessionEvents.INSTANCE.getSESSION_EVENT_ENCODER$com_google_firebase_firebase_sessions().encode(sessionEvent);
                encoded.getClass();
                Log.d("EventGDTLogger", "Session Event: ".concat(encoded));
                byte[] bytes = encoded.getBytes(Charsets.UTF_8);
                bytes.getClass();
                return bytes;
        }
    }

    /**
     * Ignores kind and builds a POST Graph request with the arguments unchanged.
     */
    public final GraphRequest createPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject, GraphRequest.Callback callback) {
        FacebookSdk facebookSdk = FacebookSdk.INSTANCE;
        return GraphRequest.Companion.newPostRequest(accessToken, graphPath, graphObject, callback);
    }

    /**
     * Returns the target SDK level as decimal text, such as "34", or an empty string when the
     * context reports no ApplicationInfo.
     */
    public final String extract(Object obj) {
        Context context = (Context) obj;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            return String.valueOf(applicationInfo.targetSdkVersion);
        }
        return "";
    }

    /**
     * When the feature is enabled, kinds 16 and 17 start InstrumentManager or AppEventsManager,
     * and kinds 18, 19 and any other kind set hasCustomTabsPrefetching, ignoreAppSwitchToLoggedOut
     * or bypassAppSwitch to true. A false result changes nothing, so a flag set earlier stays
     * true.
     */
    public final void onCompleted(boolean enabled) {
        switch (this.kind) {
            case 16:
                FacebookSdk instrumentSdk = FacebookSdk.INSTANCE;
                if (enabled) {
                    InstrumentManager.start();
                    return;
                }
                return;
            case 17:
                FacebookSdk appEventsSdk = FacebookSdk.INSTANCE;
                if (enabled) {
                    AppEventsManager.start();
                    return;
                }
                return;
            case 18:
                if (enabled) {
                    FacebookSdk.hasCustomTabsPrefetching = true;
                    return;
                }
                FacebookSdk prefetchingSdk = FacebookSdk.INSTANCE;
                return;
            case 19:
                if (enabled) {
                    FacebookSdk.ignoreAppSwitchToLoggedOut = true;
                    return;
                }
                FacebookSdk appSwitchSdk = FacebookSdk.INSTANCE;
                return;
            default:
                if (enabled) {
                    FacebookSdk.bypassAppSwitch = true;
                    return;
                }
                FacebookSdk bypassSdk = FacebookSdk.INSTANCE;
                return;
        }
    }

    /**
     * The task is not inspected: kind 22 always yields 403 and any other kind yields -1, boxed as
     * Integer.
     */
    public final Object then(Task task) {
        switch (this.kind) {
            case 22:
                return 403;
            default:
                return -1;
        }
    }
}
