/*
 * Routes an activity result that CallbackManagerImpl delivers to the component that started the
 * request: one of five Facebook gaming dialogs, or LoginManager. The integer kind, fixed at
 * construction, picks a switch branch in onActivityResult. Each branch casts the two stored
 * objects to its own types and returns the library call's boolean unchanged. Dialog branches pass
 * the dialog's request code, the result code, the intent and the processor to
 * ShareInternalUtility.handleActivityResult, while the login branch calls
 * LoginManager.onActivityResult directly. The three fields are final and written only by the
 * constructor, so one instance always routes to the same branch.
 */
package unnamed;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.gamingservices.ContextChooseDialog;
import com.facebook.gamingservices.ContextChooseDialog$registerCallbackImpl$resultProcessor$1;
import com.facebook.gamingservices.ContextCreateDialog;
import com.facebook.gamingservices.ContextCreateDialog$registerCallbackImpl$resultProcessor$1;
import com.facebook.gamingservices.ContextSwitchDialog;
import com.facebook.gamingservices.ContextSwitchDialog$registerCallbackImpl$resultProcessor$1;
import com.facebook.gamingservices.TournamentJoinDialog;
import com.facebook.gamingservices.TournamentJoinDialog$registerCallbackImpl$resultProcessor$1;
import com.facebook.gamingservices.TournamentShareDialog;
import com.facebook.gamingservices.TournamentShareDialog$registerCallbackImpl$resultProcessor$1;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.login.LoginManager;
import com.facebook.share.internal.ShareInternalUtility;

/**
 * Activity result callback for CallbackManagerImpl. The kind chooses which dialog or LoginManager
 * handles the result, and owner and processor are cast to that kind's types. A mismatched pair
 * fails with ClassCastException when a result arrives, not at construction.
 */
public final class FacebookActivityResultCallback implements CallbackManagerImpl.Callback {

    /**
     * Branch selector read on every result: 0 is context choose, 1 context create, 2 context
     * switch, 3 login and 4 tournament join. No value is rejected.
     */
    public final int kind;
    /**
     * Dialog or LoginManager that receives the result. Its required type is fixed by kind.
     */
    public final Object owner;
    /**
     * Result processor for the dialog kinds, or the FacebookCallback for kind 3.
     */
    public final Object processor;

    /**
     * Stores the three values as given, with no type or range check. For example, kind 3 with a
     * LoginManager owner and a FacebookCallback processor sends every later result to that login
     * manager.
     */
    public FacebookActivityResultCallback(int i, Object owner, Object processor) {
        this.kind = i;
        this.owner = owner;
        this.processor = processor;
    }

    @Override // com.facebook.internal.CallbackManagerImpl.Callback
    public final boolean onActivityResult(int resultCode, Intent intent) {
        // Every branch returns, so no case falls through. A result for kind 2 is checked against
        // the ContextSwitchDialog's request code, not against the request codes of the other
        // dialogs.
        switch (this.kind) {
            case 0:
                Object chooseProcessor = this.processor;
                Object chooseOwner = this.owner;
                ContextChooseDialog contextChooseDialog = (ContextChooseDialog) chooseOwner;
                ContextChooseDialog$registerCallbackImpl$resultProcessor$1 chooseResultProcessor = (ContextChooseDialog$registerCallbackImpl$resultProcessor$1) chooseProcessor;
                ContextChooseDialog.Companion chooseCompanion = ContextChooseDialog.Companion;
                // The result is matched against this dialog's own request code. The boolean from
                // ShareInternalUtility is returned unchanged as the handled flag.
                return ShareInternalUtility.handleActivityResult(((FacebookDialogBase) contextChooseDialog).getRequestCode(), resultCode, intent, chooseResultProcessor);
            case 1:
                Object createProcessor = this.processor;
                Object createOwner = this.owner;
                ContextCreateDialog contextCreateDialog = (ContextCreateDialog) createOwner;
                ContextCreateDialog$registerCallbackImpl$resultProcessor$1 createResultProcessor = (ContextCreateDialog$registerCallbackImpl$resultProcessor$1) createProcessor;
                ContextCreateDialog.Companion createCompanion = ContextCreateDialog.Companion;
                // Same steps as kind 0, using the create dialog's request code and processor.
                return ShareInternalUtility.handleActivityResult(((FacebookDialogBase) contextCreateDialog).getRequestCode(), resultCode, intent, createResultProcessor);
            case 2:
                Object switchProcessor = this.processor;
                Object switchOwner = this.owner;
                ContextSwitchDialog contextSwitchDialog = (ContextSwitchDialog) switchOwner;
                ContextSwitchDialog$registerCallbackImpl$resultProcessor$1 switchResultProcessor = (ContextSwitchDialog$registerCallbackImpl$resultProcessor$1) switchProcessor;
                ContextSwitchDialog.Companion switchCompanion = ContextSwitchDialog.Companion;
                return ShareInternalUtility.handleActivityResult(((FacebookDialogBase) contextSwitchDialog).getRequestCode(), resultCode, intent, switchResultProcessor);
            case 3:
                Object loginOwner = this.owner;
                // Here the processor is cast before the owner, so a wrong processor type fails
                // first. The owner cast happens only inside the return expression.
                FacebookCallback facebookCallback = (FacebookCallback) this.processor;
                LoginManager.Companion loginCompanion = LoginManager.Companion_2;
                // Login results skip ShareInternalUtility, and LoginManager handles them with the
                // supplied callback.
                return ((LoginManager) loginOwner).onActivityResult(resultCode, intent, facebookCallback);
            case 4:
                Object joinProcessor = this.processor;
                Object joinOwner = this.owner;
                TournamentJoinDialog tournamentJoinDialog = (TournamentJoinDialog) joinOwner;
                TournamentJoinDialog$registerCallbackImpl$resultProcessor$1 joinResultProcessor = (TournamentJoinDialog$registerCallbackImpl$resultProcessor$1) joinProcessor;
                TournamentJoinDialog.Companion joinCompanion = TournamentJoinDialog.Companion;
                // Tournament join follows the same request-code path as the three context dialogs.
                return ShareInternalUtility.handleActivityResult(((FacebookDialogBase) tournamentJoinDialog).getRequestCode(), resultCode, intent, joinResultProcessor);
            // Any kind other than 0 to 4 is treated as a tournament share dialog.
            default:
                Object shareProcessor = this.processor;
                Object shareOwner = this.owner;
                // Owner and processor must both be tournament-share types, because this branch
                // also receives every out-of-range kind, such as 5 or -1.
                TournamentShareDialog tournamentShareDialog = (TournamentShareDialog) shareOwner;
                TournamentShareDialog$registerCallbackImpl$resultProcessor$1 shareResultProcessor = (TournamentShareDialog$registerCallbackImpl$resultProcessor$1) shareProcessor;
                TournamentShareDialog.Companion shareCompanion = TournamentShareDialog.Companion;
                return ShareInternalUtility.handleActivityResult(((FacebookDialogBase) tournamentShareDialog).getRequestCode(), resultCode, intent, shareResultProcessor);
        }
    }
}
