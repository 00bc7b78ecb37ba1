/*
 * Runs one of two deferred actions on a SendMessageDialog, chosen by kind: 0 clears the given flag
 * bits on the dialog's window, and any other value calls fullScroll on the dialog's field j.
 */
package unnamed;

import com.linecorp.linesdk.dialog.SendMessageDialog;

public final class DialogRunnable implements Runnable {
    public final int kind;
    public final SendMessageDialog dialog;

    public DialogRunnable(SendMessageDialog sendMessageDialog, int i) {
        this.kind = i;
        this.dialog = sendMessageDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = SendMessageDialog.r;
                this.dialog.getWindow().clearFlags(131080);
                return;
            default:
                this.dialog.j.fullScroll(66);
                return;
        }
    }
}
