/*
 * Writes each change of the search-included checkbox into the view model's isSearchIncluded value,
 * so the model follows the checkbox.
 */
package unnamed

import android.widget.CompoundButton
import com.linecorp.linesdk.openchat.ui.OpenChatInfoFragment

class SearchIncludedChangeListener(val fragment: OpenChatInfoFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.viewModel.isSearchIncluded.setValue(isChecked)
    }
}
