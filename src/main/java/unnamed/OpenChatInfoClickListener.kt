package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.linecorp.linesdk.openchat.ui.OpenChatInfoFragment

class OpenChatInfoClickListener(
    val fragment: OpenChatInfoFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val binding = fragment.binding
                // toggle() goes through setChecked, so any change listener on the checkbox runs as
                // it does for a tap.
                binding.searchIncludedCheckBox.toggle()
            }

            // Shows the category picker
            else -> {
                // Names come from the view model. The picked index is handled by
                // DispatchingDialogClickListener in mode 3.
                AlertDialog.Builder(fragment.requireContext())
                    .setItems(
                        fragment.viewModel.getCategoryStringArray(fragment.requireContext()),
                        DispatchingDialogClickListener(fragment, 3)
                    )
                    .show()
            }
        }
    }
}
