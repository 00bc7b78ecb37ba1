/*
 * Implements many small one-argument functions chosen by mode. They log the Kakao sign-out result,
 * test characters for '-', 'T' or 't', ':' and digits, pull out iterators and values, test for
 * null, convert to strings and render a type projection. The secondary constructor ignores its
 * argument and picks mode 16, which falls to the projection branch.
 */
package unnamed

import com.galbelix.common.LogUtil
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

class TypeProjectionFormatter(val mode: Int) : (Any?) -> Any? {

    constructor(reference: TypeReference) : this(16)

    override fun invoke(o: Any?): Any? {
        return when (mode) {
            // Result of the Kakao sign-out
            0 -> {
                val e = o as Throwable?
                if (e != null) {
                    LogHelper.logError("## signOutKakao :: it :: ", e.message, LogUtil)
                } else {
                    LogUtil.e("## signOutKakao :: LOGOUT SUCCESS!")
                }
                // Unit is returned either way, so callers see only the logging.
                Unit
            }

            1 -> (o as Char) == '-'
            2 -> (o as Char) == '-'
            3 -> {
                val c = o as Char
                c == 'T' || c == 't'
            }
            4 -> (o as Char) == ':'
            5 -> (o as Char) == ':'
            // Only ASCII '0' through '9' match; other Unicode digits give false.
            6 -> (o as Char) in '0'..'9'
            7 -> (o as Sequence<*>).iterator()
            8 -> (o as Iterable<*>).iterator()
            9 -> o
            10 -> (o as IndexedValue<*>).value
            11 -> o == null
            12 -> o as String
            13 -> (o as CharSequence).toString()
            14 -> (o as CharSequence).toString()
            15 -> (o as CharSequence).toString()

            // Renders a type projection, "*" for a star projection
            else -> {
                val typeProjection = o as KTypeProjection
                // A null variance marks a star projection and yields "*". Otherwise the type text
                // keeps or gains an "in " or "out " prefix, so an IN projection whose type renders
                // as T becomes "in T".
                typeProjection.variance
                    ?.let {
                        val type =
                            (typeProjection.type as? TypeReference)?.a(true) ?: typeProjection.type.toString()

                        when (it) {
                            KVariance.INVARIANT -> type
                            KVariance.IN -> "in $type"
                            KVariance.OUT -> "out $type"
                        }
                    }
                    ?: "*"
            }
        }
    }
}
