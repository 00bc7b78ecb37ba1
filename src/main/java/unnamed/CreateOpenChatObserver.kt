/*
 * Reacts to observed values on the open chat creation screen, with mode choosing how each value is
 * read. Modes 0 and 1 finish the activity and return either the created room info or the error
 * data, each under its own Intent extra key. Mode 2 treats the value as a flag for the progress
 * bar. Any other mode treats it as a flag that, when true, shows the terms dialog. Each instance
 * touches only the activity it was built with.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.linecorp.linesdk.LineApiResponse
import com.linecorp.linesdk.R
import com.linecorp.linesdk.auth.internal.LineAppVersion
import com.linecorp.linesdk.openchat.OpenChatRoomInfo
import com.linecorp.linesdk.openchat.ui.CreateOpenChatActivity

class CreateOpenChatObserver(
    val activity: CreateOpenChatActivity,
    val mode: Int
) : Observer<Any?> {
    override fun onChanged(response: Any?) {
        when (mode) {
            0 -> {
                val result = Intent()
                result.putExtra("arg_open_chatroom_info", response as OpenChatRoomInfo?)
                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
            }

            1 -> {
                val result = Intent()
                // The error path also reports RESULT_OK, so a caller can tell failure apart only
                // by which extra is present.
                result.putExtra("arg_error_result", (response as LineApiResponse<*>).errorData)
                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
            }

            2 -> {
                val loadingProgressBar = activity.binding.progressBar
                // True makes the bar visible and false uses GONE, so the bar takes no layout space
                // while hidden.
                loadingProgressBar.visibility = if (response as Boolean) View.VISIBLE else View.GONE
            }

            else -> {
                // Shown when the user has not agreed to the open chat terms
                if (response as Boolean) {
                    // The buttons depend on whether a LINE app version can be read: if so, the
                    // dialog gets open and cancel buttons with listener modes 0 and 1, otherwise a
                    // single OK button with mode 2.
                    val isLineAppInstalled = LineAppVersion.getLineAppVersion(activity) != null
                    val alertDialogBuilder = AlertDialog.Builder(activity)
                        .setMessage(R.string.openchat_not_agree_with_terms)
                        .setOnDismissListener(ChatCreateDismissListener(activity))
                    if (isLineAppInstalled) {
                        alertDialogBuilder.setPositiveButton(
                            R.string.open_line,
                            TermsDialogClickListener(activity, 0)
                        )
                            .setNegativeButton(
                                R.string.common_cancel,
                                TermsDialogClickListener(activity, 1)
                            )
                    } else {
                        alertDialogBuilder.setPositiveButton(
                            android.R.string.ok,
                            TermsDialogClickListener(activity, 2)
                        )
                    }

                    alertDialogBuilder.show()
                }
            }
        }
    }
}
