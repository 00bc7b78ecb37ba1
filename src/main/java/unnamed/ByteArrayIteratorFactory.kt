/*
 * Each call returns a new iterator over values: signed bytes for kind 0, otherwise an unsigned
 * view sharing the same array.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.jvm.functions.Function0

@OptIn(ExperimentalUnsignedTypes::class)
class ByteArrayIteratorFactory(val values: ByteArray, val kind: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> values.iterator()

            else -> values.asUByteArray().iterator()
        }
    }
}
