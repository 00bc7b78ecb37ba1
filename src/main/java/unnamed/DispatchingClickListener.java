/*
 * Handles a click by closing whatever target holds, chosen by type: 0 finishes the dialog's
 * activity and those below it in the task with the same affinity, 6 dismisses a tooltip, 7 cancels
 * a web dialog, and every other value, 1 to 5 included, finishes a WebViewActivity. The clicked
 * view is ignored, and target must match the type or the cast throws.
 */
package unnamed;

import android.view.View;

import com.facebook.internal.WebDialog;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.login.widget.ToolTipPopup;
import com.galbelix.view.activity.WebViewActivity;
import com.galbelix.view.component.AgeSignalsDialog;

public final class DispatchingClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DispatchingClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((AgeSignalsDialog) target).requireActivity().finishAffinity();
                return;
            case 6: {
                // CrashShieldHandler skips the dismiss once ToolTipPopup is marked as crashing,
                // and any throwable goes to handleThrowable instead of escaping the click.
                ToolTipPopup popup = (ToolTipPopup) target;
                if (!CrashShieldHandler.isObjectCrashing(ToolTipPopup.class)) {
                    try {
                        popup.dismiss();
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, ToolTipPopup.class);
                    }
                }
                return;
            }
            case 7:
                ((WebDialog) target).cancel();
                return;
            default:
                ((WebViewActivity) target).finish();
                return;
        }
    }
}
