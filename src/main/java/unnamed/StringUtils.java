/*
 * Collects small static helpers used in place of repeated inline expressions: protobuf size sums,
 * string and StringBuilder concatenation, ASN.1 helpers, a provider registration, and
 * closeResource, which releases an object according to its runtime type. The helpers keep no state
 * of their own. Those that take a StringBuilder append to the caller's builder and leave that text
 * in it.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.datastore.preferences.protobuf.CodedOutputStream;

import com.galbelix.common.LogUtil;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags;
import kotlin.sequences.Sequence;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1TaggedObject;
import org.spongycastle.asn1.DERIA5String;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

public abstract class StringUtils {
    public static int computeTaggedSize(int value, int size1, int size2, int size3) {
        // Adds the varint length of value to three sizes that were already computed. Value 300
        // needs 2 bytes, so (300, 1, 2, 3) gives 8.
        return CodedOutputStream.computeUInt32SizeNoTag(value) + size1 + size2 + size3;
    }

    public static int computeTinkTaggedSize(int value, int size1, int size2, int size3) {
        // Computes the same sum with Tink's shaded protobuf CodedOutputStream instead of the
        // datastore one.
        return com.google.crypto.tink.shaded.protobuf.CodedOutputStream.computeUInt32SizeNoTag(value) + size1 + size2 + size3;
    }

    public static Object mapCharAt(CharSequence text, int index, Function1 function) {
        // charAt throws IndexOutOfBoundsException when index falls outside text.
        return function.invoke(Character.valueOf(text.charAt(index)));
    }

    public static String substringAfterIndex(int ch, int offset, String text) {
        // indexOf returns -1 when ch is absent. With offset 1 the whole text comes back, and with
        // offset 0 substring(-1) throws. For example, ('=', 1, "a=b") gives "b".
        return text.substring(text.indexOf(ch) + offset);
    }

    public static String concatWithInt(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }

    public static String appendIntAndString(int number, String suffix, StringBuilder sb) {
        // Appends to the caller's builder, which keeps the added text after the call returns.
        sb.append(number);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendUri(Uri uri, String prefix) {
        return prefix + uri;
    }

    public static String appendClassName(Class cls, StringBuilder sb, String suffix) {
        sb.append(cls.getName());
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendObject(Object obj, String prefix) {
        return prefix + obj;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatFive(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    /**
     * Works like appendIntAndString, but for a long.
     */
    public static String appendLongAndString(StringBuilder sb, long number, String suffix) {
        sb.append(number);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendTagNumber(ASN1TaggedObject taggedObject, StringBuilder sb) {
        // Appends the tag number with no separator and returns the builder's whole text.
        sb.append(taggedObject.getTagNo());
        return sb.toString();
    }

    public static String extractDnsString(GeneralName generalName) {
        return DERIA5String.getInstance(generalName.getName()).getString();
    }

    public static StringBuilder buildIntSequence(int first, int second, String prefix, String middle, String suffix) {
        // For example, (3, 4, "[", ",", "]") builds "[3,4]".
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder newBuilderWithInt(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    public static StringBuilder newBuilderConcat(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder addAlgorithmAndBuilder(String prefix, String suffix, ConfigurableProvider provider, String key, String builderStart) {
        // Registers key with the joined prefix and suffix on the provider, then starts a separate
        // new builder from builderStart.
        provider.addAlgorithm(key, prefix.concat(suffix));
        return new StringBuilder(builderStart);
    }

    public static Iterator iterateSequence(Sequence sequence, Function1 function1) {
        // getClass serves as a null check and throws NullPointerException for either argument;
        // only the sequence's iterator is returned.
        sequence.getClass();
        function1.getClass();
        return sequence.iterator();
    }

    public static ASN1ObjectIdentifier newObjectIdentifier(String identifier) {
        // intern returns the shared instance for an identifier that was already interned, so equal
        // identifiers can share one object.
        return new ASN1ObjectIdentifier(identifier).intern();
    }

    public static void closeResource(AutoCloseable autoCloseable) throws Exception {
        if (autoCloseable instanceof AutoCloseable) {
            autoCloseable.close();
            return;
        }
        if (autoCloseable instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) autoCloseable;
            if (executorService != ForkJoinPool.commonPool()) {
                boolean isTerminated = executorService.isTerminated();
                if (!isTerminated) {
                    executorService.shutdown();
                    boolean interrupted = false;
                    // Waits in one-day slices until the pool terminates. The first interrupt
                    // switches to shutdownNow, and later interrupts are ignored until the pool
                    // ends.
                    while (!isTerminated) {
                        try {
                            isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    // Restores the interrupt status that the loop swallowed, so callers can still
                    // see it.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
                return;
            }
            return;
        }
        if (autoCloseable instanceof TypedArray) {
            ((TypedArray) autoCloseable).recycle();
        } else if (autoCloseable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) autoCloseable).release();
        } else {
            // null matches none of the instanceof checks, so a null argument ends up here.
            AppCallbacks.throwIllegalArgument();
        }
    }

    public static void logConcat(String first, String second, LogUtil logUtil) {
        logUtil.d(first + second);
    }

    public static void appendFour(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    public static boolean getBooleanFlag(Flags.BooleanFlagField booleanFlagField, int flags) {
        // Unboxing throws NullPointerException if get returns null.
        Boolean value = booleanFlagField.get(flags);
        return value.booleanValue();
    }
}
