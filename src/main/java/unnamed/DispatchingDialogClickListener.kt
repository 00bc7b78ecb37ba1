package unnamed

import android.content.DialogInterface
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton
import com.galbelix.view.activity.MainActivity
import com.linecorp.linesdk.openchat.ui.OpenChatInfoFragment

/**
 * Dialog click listener whose action on [target] is chosen by [kind].
 */
class DispatchingDialogClickListener(
    val target: Any,
    val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // Each branch casts target to the type its kind expects, so a mismatched pair throws
        // ClassCastException.
        when (kind) {

            // Restores the initial content view and restarts login for the current request
            0 -> run {
                val self = target as DeviceAuthDialog
                val inflate = self.h(false)
                self.dialog?.setContentView(inflate)

                // Login restarts only when k is non-null; otherwise only the content view is
                // replaced.
                self.k?.let { accessRequest ->
                    self.startLogin(accessRequest)
                }
            }

            1 -> {
                val self = target as LoginManager
                // Skips logOut entirely while the shield flags this class, and any throwable goes
                // to the handler instead of escaping onClick.
                if (!CrashShieldHandler.isObjectCrashing(LoginButton.LoginClickListener::class.java)) {
                    try {
                        self.logOut()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, LoginButton.LoginClickListener::class.java)
                    }
                }
            }

            // Reloads the web view and closes the dialog
            2 -> {
                val main = target as  MainActivity
                main.binding.webview.reload()
                dialogInterface.dismiss()
            }
            // Applies the category picked at position which
            else -> {
                val self = target as OpenChatInfoFragment
                // which is the position the dialog reports, passed to the view model unchanged.
                val category = self.viewModel.run { getSelectedCategory(which) }
                self.viewModel.category.value = category
            }
        }
    }
}
