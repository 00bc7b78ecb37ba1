package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

/** Returns false only for the first value equal to [target]. */
class FirstOccurrenceFilter(
    val seen: Ref.BooleanRef,
    val target: Any?,
) : Function1<Any?, Boolean> {
    override fun invoke(value: Any?): Boolean {
        // Once seen is set, every later value passes, including further matches. Equality uses
        // equals, so a null target matches null.
        if (seen.element || value != target) return true
        seen.element = true
        return false
    }
}
