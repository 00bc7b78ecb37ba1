/*
 * Cancels the wrapped WebDialog whenever the dialog it listens to is cancelled, ignoring the
 * DialogInterface argument.
 */
package unnamed;

import android.content.DialogInterface;

import com.facebook.internal.WebDialog;

public final class WebDialogCancelListener implements DialogInterface.OnCancelListener {
    public final WebDialog dialog;

    public WebDialogCancelListener(WebDialog webDialog) {
        this.dialog = webDialog;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        this.dialog.cancel();
    }
}
