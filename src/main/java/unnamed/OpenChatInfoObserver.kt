/*
 * Pushes view-model values into the open chat info form, with mode choosing the target. Modes 0
 * and 1 set the name and description limit texts. Mode 2 sets the category label from its string
 * resource, and other modes set the search-included checkbox.
 */
package unnamed

import androidx.lifecycle.Observer
import com.linecorp.linesdk.R
import com.linecorp.linesdk.openchat.OpenChatCategory
import com.linecorp.linesdk.openchat.ui.OpenChatInfoFragment

class OpenChatInfoObserver (val fragment: OpenChatInfoFragment, val mode: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (mode) {
            0 -> {
                fragment.binding.nameMaxTextView.setText(
                    fragment.f( R.integer.max_chatroom_name_length, o as String)
                )
            }

            1 -> {
                fragment.binding.descriptionMaxTextView.setText(
                    fragment.f( R.integer.max_chatroom_description_length, o as String)
                )
            }

            2 -> {
                val category = o as OpenChatCategory?
                if (category != null) {
                    val categoryResId = category.resourceId
                    fragment.binding.categoryLabelTextView.setText(
                        fragment.resources.getString(categoryResId)
                    )
                }
            }

            else -> {
                // setChecked notifies change listeners only when the state actually changes, so
                // setting the value it already holds causes no further callback.
                fragment.binding.searchIncludedCheckBox.setChecked(o as Boolean)
            }
        }
    }
}
