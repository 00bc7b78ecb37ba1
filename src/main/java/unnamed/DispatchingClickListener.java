package unnamed;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.facebook.FacebookButtonBase;
import com.facebook.appevents.InternalAppEventsLogger;
import com.facebook.internal.WebDialog;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.widget.ToolTipPopup;
import com.galbelix.view.activity.WebViewActivity;
import com.galbelix.view.component.AgeSignalsDialog;
import com.linecorp.linesdk.dialog.SendMessageDialog;
import com.linecorp.linesdk.widget.LoginButton;
import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.navercorp.nid.oauth.view.NidOAuthLoginButton;

/**
 * Routes a click to one of several actions chosen by type. target must be the exact class that
 * case casts to, or onClick throws ClassCastException.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DispatchingClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        // Any type outside 0 to 7 falls to the default and treats target as a WebViewActivity.
        switch (i) {
            case 0:
                ((AgeSignalsDialog) obj).requireActivity().finishAffinity();
                return;
            case 1:
                ((DeviceAuthDialog) obj).i();
                return;
            case 2: {
                FacebookButtonBase button = (FacebookButtonBase) obj;
                // Once the class is flagged as crashing, the whole click does nothing. Throwables
                // go to CrashShieldHandler instead of reaching the view system.
                if (!CrashShieldHandler.isObjectCrashing(FacebookButtonBase.class)) {
                    try {
                        Context context = button.getContext();
                        // The logging step has its own guard. A failure there is charged to this
                        // button and does not stop the listener call below.
                        if (!CrashShieldHandler.isObjectCrashing(button)) {
                            try {
                                InternalAppEventsLogger.Companion.createInstance(context, null)
                                        .logEventImplicitly(button.b);
                            } catch (Throwable th) {
                                CrashShieldHandler.handleThrowable(th, button);
                            }
                        }
                        // Prefer the primary listener, fall back to the secondary one
                        View.OnClickListener primaryListener = button.d;
                        // At most one listener runs per click. If neither is set, the click only
                        // logs.
                        if (primaryListener != null) {
                            primaryListener.onClick(view);
                        } else {
                            View.OnClickListener fallbackListener = button.c;
                            if (fallbackListener != null) {
                                fallbackListener.onClick(view);
                            }
                        }
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, FacebookButtonBase.class);
                    }
                }
                return;
            }
            case 3:
                LoginButton.a((LoginButton) obj, view);
                return;
            case 4: {
                NidOAuthLoginButton button = (NidOAuthLoginButton) obj;
                // The launcher and the callback are static, so all buttons share them. The
                // launcher wins when both are set; with neither, the click does nothing.
                ActivityResultLauncher launcher = NidOAuthLoginButton.d;
                if (launcher != null) {
                    Context context = button.getContext();
                    NaverIdLoginSDK.INSTANCE.authenticate(context, launcher);
                } else {
                    OAuthLoginCallback callback = NidOAuthLoginButton.e;
                    if (callback != null) {
                        Context context = button.getContext();
                        NaverIdLoginSDK.INSTANCE.authenticate(context, callback);
                    }
                }
                return;
            }
            case 5: {
                SendMessageDialog dialog = (SendMessageDialog) obj;
                dialog.p.sendMessage(dialog.k);
                return;
            }
            case 6: {
                ToolTipPopup popup = (ToolTipPopup) obj;
                if (!CrashShieldHandler.isObjectCrashing(ToolTipPopup.class)) {
                    try {
                        popup.dismiss();
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, ToolTipPopup.class);
                    }
                }
                return;
            }
            case 7:
                ((WebDialog) obj).cancel();
                return;
            default:
                ((WebViewActivity) obj).finish();
                return;
        }
    }
}
