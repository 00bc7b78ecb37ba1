package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogFragment;
import com.facebook.internal.NativeProtocol;
import com.facebook.internal.WebDialog;

public final class DialogCompleteListener implements WebDialog.OnCompleteListener {
    public final FacebookDialogFragment fragment;
    public final int kind;

    public DialogCompleteListener(FacebookDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // com.facebook.internal.WebDialog.OnCompleteListener
    public final void onComplete(Bundle bundle, FacebookException facebookException) {
        FacebookDialogFragment dialogFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                // Hands the web dialog result back to the hosting activity
                Activity activity = dialogFragment.getActivity();
                if (activity != null) {
                    Intent intent = activity.getIntent();
                    // Any non-null exception makes the result CANCELED, whatever the bundle holds;
                    // the activity's own intent is passed along with the bundle and the exception.
                    activity.setResult(facebookException != null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                            NativeProtocol.createProtocolResultIntent(intent, bundle, facebookException));
                    activity.finish();
                }
                return;
            }
            default: {
                // Hands the fallback dialog values back to the hosting activity
                Activity activity = dialogFragment.getActivity();
                if (activity != null) {
                    Intent intent = new Intent();
                    // A null bundle is replaced by an empty one, so the result intent always
                    // receives a bundle of extras.
                    intent.putExtras(bundle == null ? new Bundle() : bundle);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                return;
            }
        }
    }
}
