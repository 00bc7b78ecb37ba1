/*
 * Yields a value picked by kind on each call: kinds 1 to 5 and 7 return an iterator over source
 * viewed as the matching array or Iterable, and kind 6 builds a LINE API client.
 */
package unnamed

import com.galbelix.R
import com.galbelix.inapp.viewmodel.PurchaseViewModel
import com.galbelix.view.activity.BaseActivity
import com.linecorp.linesdk.api.LineApiClientBuilder
import kotlin.jvm.functions.Function0

/**
 * source must match the cast for the kind given. Any kind outside 1 to 7 returns source unchanged.
 */
class SupplierDispatch(val source: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            1 -> (source as DoubleArray).iterator()

            2 -> (source as CharArray).iterator()

            3 -> (source as FloatArray).iterator()

            4 -> (source as BooleanArray).iterator()

            5 -> (source as Array<*>).iterator()

            6 -> {
                // The cast in the first argument smart-casts source, so the channel id is read
                // from that same activity's string resources.
                LineApiClientBuilder(
                    source as BaseActivity,
                    source.getString(R.string.line_channel_id)
                ).build()
            }

            7 -> (source as Iterable<*>).iterator()

            else -> source
        }
    }
}
