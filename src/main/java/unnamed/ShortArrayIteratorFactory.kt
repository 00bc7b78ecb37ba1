/*
 * Each call returns a new iterator over values: signed shorts for kind 0, otherwise an unsigned
 * view sharing the same array.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.jvm.functions.Function0

@OptIn(ExperimentalUnsignedTypes::class)
class ShortArrayIteratorFactory(val values: ShortArray, val kind: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> values.iterator()

            else -> values.asUShortArray().iterator()
        }
    }
}
