/*
 * Bundles a FeatureManager callback, an activity-result callback and static helpers that each
 * build and throw one exception type. onCompleted enables one app-events component picked by the
 * kind code, and does nothing when the feature is reported disabled. onActivityResult only logs
 * the permission result it receives. The throw helpers never return normally, so callers can place
 * them where control must end. throwEndOfStream relies on the private rethrowUnchecked to raise a
 * checked EOFException without declaring it.
 */
package unnamed;

import android.service.credentials.Action;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.facebook.appevents.cloudbridge.AppEventsCAPIManager;
import com.facebook.appevents.eventdeactivation.EventDeactivationManager;
import com.facebook.appevents.gps.ara.GpsAraTriggersManager;
import com.facebook.appevents.gps.pa.PACustomAudienceClient;
import com.facebook.appevents.gps.topics.GpsTopicsManager;
import com.facebook.appevents.integrity.RedactedEventsManager;
import com.facebook.appevents.integrity.SensitiveParamsManager;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager;
import com.facebook.internal.FeatureManager;
import com.google.common.io.BaseEncoding;
import com.galbelix.common.LogUtil;
import com.galbelix.view.activity.BaseActivity;

import java.io.EOFException;
import java.util.ConcurrentModificationException;

import org.apache.http.ParseException;

public final class FeatureCallback implements FeatureManager.Callback, ActivityResultCallback {
    public final int kind;

    public FeatureCallback(int i) {
        this.kind = i;
    }

    /**
     * This is a plain cast: a non-Action argument throws ClassCastException, and null passes
     * through as null.
     */
    public static Action asAction(Object obj) {
        return (Action) obj;
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwDecodingException(int i, String str) throws BaseEncoding.DecodingException {
        // The message is the text followed by the number, so (7, "bad index ") gives "bad index
        // 7".
        throw new BaseEncoding.DecodingException(str + i);
    }

    public static void throwFragmentAttached(Fragment fragment, String str) {
        // The fragment's toString sits between the given prefix and the fixed already-attached
        // suffix.
        throw new IllegalStateException(str + fragment.toString() + " is already attached to a FragmentManager.");
    }

    public static void throwAssertion(Object obj) {
        throw new AssertionError(obj);
    }

    public static void throwNumberFormat(Object obj, String str) {
        throw new NumberFormatException(str + obj);
    }

    public static void throwIndexOutOfBounds(String str) {
        throw new IndexOutOfBoundsException(str);
    }

    public static void throwArrayIndexOutOfBounds(String str, Object[] args) {
        // The message is built with String.format, so a format string that does not match args
        // throws an IllegalFormatException instead of this exception.
        throw new ArrayIndexOutOfBoundsException(String.format(str, args));
    }

    public static void throwParseException(StringBuffer stringBuffer) {
        throw new ParseException(stringBuffer.toString());
    }

    public static void throwIllegalArgument(Throwable cause) {
        throw new IllegalArgumentException(cause);
    }

    public static void throwEndOfStream() {
        // EOFException is checked, yet this method declares nothing; the catch hands it to
        // rethrowUnchecked, which throws it unchanged.
        try {
            throw new EOFException();
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws, so nothing is ever returned; the throw keyword only
            // tells the compiler that this path ends.
            throw rethrowUnchecked(thrown);
        }
    }

    public static void throwIllegalArgumentWith(Object obj, String str) {
        throw new IllegalArgumentException(str + obj);
    }

    public static void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    public static void throwIllegalArgumentMessage(String str) {
        throw new IllegalArgumentException(str);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        // Unboxing throws ClassCastException for a non-Boolean result and NullPointerException for
        // null.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        BaseActivity.Companion companion = BaseActivity.Companion;
        // The result only goes to LogUtil.INSTANCE.e; nothing else here reacts to it.
        LogUtil.INSTANCE.e("requestNotiPermissionLauncher :: isGranted :: " + booleanValue);
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean enabled) {
        // Kinds 0 to 7 each map to one component, and any other value, such as 8, enables
        // EventDeactivationManager. A false flag is a no-op in every branch.
        switch (this.kind) {
            case 0:
                if (enabled) {
                    RedactedEventsManager.enable();
                    return;
                }
                return;
            case 1:
                if (enabled) {
                    SensitiveParamsManager.enable();
                    return;
                }
                return;
            case 2:
                if (enabled) {
                    AppEventsCAPIManager.enable();
                    return;
                }
                return;
            case 3:
                if (enabled) {
                    GpsAraTriggersManager.enable();
                    return;
                }
                return;
            case 4:
                if (enabled) {
                    PACustomAudienceClient.enable();
                    return;
                }
                return;
            case 5:
                if (enabled) {
                    // Unlike the other branches, this one calls enableTopicsObservation rather
                    // than enable.
                    GpsTopicsManager.enableTopicsObservation();
                    return;
                }
                return;
            case 6:
                if (enabled) {
                    RestrictiveDataManager.enable();
                    return;
                }
                return;
            case 7:
                if (enabled) {
                    ModelManager.enable();
                    return;
                }
                return;
            default:
                if (enabled) {
                    EventDeactivationManager.enable();
                    return;
                }
                return;
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased at runtime, so this cast checks nothing, and the original Throwable, checked
        // or not, is thrown as it is.
        throw (T) thrown;
    }
}
