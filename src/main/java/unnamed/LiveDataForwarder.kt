/*
 * Observer that either pushes each LiveData value into a ProducerScope channel or writes it into a
 * ProfileInfoFragment's display-name field, depending on caseIndex.
 */
package unnamed

import androidx.lifecycle.Observer

import com.linecorp.linesdk.openchat.ui.ProfileInfoFragment

import kotlinx.coroutines.channels.ProducerScope

// caseIndex 0 forwards values into a producer channel; otherwise sets the profile display name.
class LiveDataForwarder(val target: Any?, val caseIndex: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            // trySend does not suspend and its result is ignored, so a value sent to a full or
            // closed channel is dropped.
            0 -> (target as ProducerScope<Any?>).trySend(value)
            else -> {
                val fragment = target as ProfileInfoFragment
                val displayName = value as String
                fragment.binding.displayNameEditText.setText(displayName)
            }
        }
    }
}
