/*
 * Static helpers for building a Bundle or a BillingResult, composing strings and doing integer
 * arithmetic.
 */
package unnamed;

import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzfx;
import com.google.android.recaptcha.internal.zzhh;

public abstract class PaymentUtils {
    /**
     * Adds both addends to zzfx.zzy(value) in int arithmetic, which wraps silently on overflow.
     */
    public static int combineHash3(int value, int addend, int addend2) {
        return zzfx.zzy(value) + addend + addend2;
    }

    public static int combineHash4(int value, int addend, int addend2, int addend3) {
        return zzfx.zzy(value) + addend + addend2 + addend3;
    }

    /**
     * Computes (factor * multiplier + offset) * scale in long arithmetic, wrapping on overflow;
     * e.g. 2, 3, 4, 5 gives 50.
     */
    public static long mulAddMultiply(long factor, long multiplier, long offset, long scale) {
        return (factor * multiplier + offset) * scale;
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static BillingResult buildBillingResult(int responseCode, String debugMessage) {
        BillingResult.Builder newBuilder = BillingResult.newBuilder();
        newBuilder.setResponseCode(responseCode);
        newBuilder.setDebugMessage(debugMessage);
        return newBuilder.build();
    }

    /**
     * The number goes between the two strings: "id-", "s", 42 gives "id-42s".
     */
    public static String concatWithLong(String prefix, String suffix, long number) {
        return new StringBuilder(prefix).append(number).append(suffix).toString();
    }

    /**
     * Same sum as combineHash3, but starting from zzhh.zzy(value).
     */
    public static int combineHash3Alt(int value, int addend, int addend2) {
        return zzhh.zzy(value) + addend + addend2;
    }
}
