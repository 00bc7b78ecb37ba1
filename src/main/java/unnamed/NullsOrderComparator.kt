/*
 * Compares values in one of five ways chosen by mode. It can wrap a delegate comparator so nulls
 * sort last or first, compare map entries by key, compare peeking iterators by their next element,
 * or order byte arrays. Byte arrays are ordered by their length, then by the length of the value
 * each maps to. Modes 0 to 3 cast the delegate to a comparator, and the last mode reads a map from
 * an object reference.
 */
package unnamed

import com.google.common.collect.PeekingIterator
import java.util.Comparator
import java.util.Objects
import kotlin.jvm.internal.Ref

class NullsOrderComparator (
    val delegate: Any?,
    val mode: Int
) : Comparator<Any?> {

    override fun compare(left: Any?, right: Any?): Int {
        return when (mode) {
            // nulls last
            0 -> {
                val comparator = delegate as Comparator<Any?>
                when {
                    left == null -> if (right == null) 0 else 1
                    // Example: with natural order, [b, null, a] sorts to [a, b, null] here and to
                    // [null, a, b] in mode 1.
                    right == null -> -1
                    else -> comparator.compare(left, right)
                }
            }

            // nulls first
            1 -> {
                val comparator = delegate as Comparator<Any?>
                when {
                    left == null -> if (right == null) 0 else -1
                    right == null -> 1
                    else -> comparator.compare(left, right)
                }
            }

            // map entries by key
            2 -> {
                val comparator = delegate as Comparator<Any?>
                val entry = left as Map.Entry<*, *>?
                val entry1 = right as Map.Entry<*, *>?
                Objects.requireNonNull(entry)
                // requireNonNull throws NullPointerException for a null entry, so the delegate
                // never sees a null entry.
                Objects.requireNonNull(entry1)
                comparator.compare(entry!!.key, entry1!!.key)
            }

            // peeking iterators by their next element
            3 -> {
                val comparator = delegate as Comparator<Any?>
                // peek does not advance either iterator, and both must still have a next element.
                comparator.compare((left as PeekingIterator<*>).peek(), (right as PeekingIterator<*>).peek())
            }

            // byte arrays by length, then by the length of their mapped values
            else -> {
                val ref = delegate as Ref.ObjectRef<*>
                val bs = left as ByteArray
                val bs1 = right as ByteArray
                // ByteArray keys match by identity, so left and right must be the very arrays
                // stored as keys, and a missing key throws. Example: sizes 2 and 3 give -1 before
                // any value length is checked.
                val value = (ref.element as Map<*, *>)[bs]!! as ByteArray
                val value1 = (ref.element as Map<*, *>)[bs1]!! as ByteArray
                when {
                    bs.size > bs1.size -> 1
                    bs.size < bs1.size -> -1
                    value.size > value1.size -> 1
                    value.size < value1.size -> -1
                    else -> 0
                }
            }
        }
    }
}
