/*
 * Routes a click to one of two owners chosen by type: 0 passes a LoginButton, a stored click
 * listener and the clicked view to LoginButton.b, and any other type removes a stored TargetUser
 * through removeTargetUser on a SendMessageDialog's p.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.linecorp.linesdk.dialog.SendMessageDialog;
import com.linecorp.linesdk.dialog.internal.TargetUser;
import com.linecorp.linesdk.widget.LoginButton;

public final class LoginClickListener implements View.OnClickListener {
    public final int type;
    /**
     * KeyEvent.Callback is a supertype of both View and Dialog, so one field can hold either
     * owner.
     */
    public final KeyEvent.Callback owner;
    public final Object argument;

    public LoginClickListener(KeyEvent.Callback callback, Object obj, int i) {
        this.type = i;
        this.owner = callback;
        this.argument = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.argument;
        KeyEvent.Callback callback = this.owner;
        switch (i) {
            case 0:
                LoginButton.b((LoginButton) callback, (View.OnClickListener) obj, view);
                return;
            default:
                SendMessageDialog dialog = (SendMessageDialog) callback;
                TargetUser user = (TargetUser) obj;
                dialog.p.removeTargetUser(user);
                return;
        }
    }
}
