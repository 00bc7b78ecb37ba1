/*
 * Bundles several SDK callbacks into one object whose two untyped fields, first and second, carry
 * the values each callback needs. The callback that fires decides how the pair is read: a login
 * handler and request for completed, two deferred handlers for handle, an activity and review
 * manager for onComplete, and an activity and a token string for onCompleted. Each callback casts
 * the fields on entry, so an instance must be built with the pair that matches the callback it is
 * registered for, or a ClassCastException follows when it fires.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.PlatformServiceClient;
import com.facebook.login.GetTokenLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.galbelix.common.LogUtil;
import com.galbelix.common.Util;
import com.galbelix.view.activity.WebviewBaseActivity;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class CallbackDispatcher implements GraphRequest.GraphJSONObjectCallback, OnCompleteListener<ReviewInfo>, PlatformServiceClient.CompletedListener, Deferred.DeferredHandler {
    public final int kind;
    public final Object first;
    public final Object second;

    public final void completed(Bundle bundle) {
        GetTokenLoginMethodHandler getTokenLoginMethodHandler = (GetTokenLoginMethodHandler) this.first;
        LoginClient.Request request = (LoginClient.Request) this.second;
        // getClass serves as a null check, so a null request throws NullPointerException before
        // the handler is called.
        request.getClass();
        getTokenLoginMethodHandler.getTokenCompleted(request, bundle);
    }

    /**
     * The same provider goes to first and then to second; if the first handler throws, the second
     * never runs.
     */
    public final void handle(Provider provider) {
        ((Deferred.DeferredHandler) this.first).handle(provider);
        ((Deferred.DeferredHandler) this.second).handle(provider);
    }

    /**
     * The review path built by the two-argument constructor (kind 8).
     */
    public final void onComplete(Task task) {
        ReviewManager reviewManager = (ReviewManager) this.second;
        WebviewBaseActivity webviewBaseActivity = (WebviewBaseActivity) this.first;
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            LogUtil.INSTANCE.d("reviewInfo :: " + reviewInfo);
            // Separate ReviewFlowListener instances receive the launched flow's completion and its
            // failure.
            reviewManager.launchReviewFlow(webviewBaseActivity, reviewInfo).addOnCompleteListener(new ReviewFlowListener()).addOnFailureListener(new ReviewFlowListener());
        } else {
            // On failure only the review error code is logged and no review flow is launched.
            int reviewErrorCode = ((ReviewException) task.getException()).getErrorCode();
            LogUtil.INSTANCE.e("Review Flow is FAILED!!! ::: reviewErrorCode = ".concat(String.valueOf(reviewErrorCode)));
        }
    }

    public final void onCompleted(JSONObject object, GraphResponse response) {
        WebviewBaseActivity activity = (WebviewBaseActivity) this.first;
        String token = (String) this.second;
        LogUtil logUtil = LogUtil.INSTANCE;
        logUtil.i("## onCompleted :: object :: ".concat(String.valueOf(object)));
        logUtil.i("## onCompleted :: response :: ".concat(String.valueOf(response)));
        // A null response is ignored entirely, with no sign-in call and no change to the
        // activity's sign-in progress flag.
        if (response != null) {
            try {
                HttpURLConnection connection = response.getConnection();
                // getResponseCode can throw the IOException caught below; with no connection or
                // any status other than 200 the method returns before signing in or disconnecting.
                if (connection == null || connection.getResponseCode() != 200) {
                    return;
                }
                // A null object skips sign-in but still reaches the disconnect below.
                if (object != null) {
                    logUtil.w("## onCompleted :: email :: " + object.optString("email", "") + " | id :: " + object.optString("id", "") + " | name :: " + object.optString("name", ""));
                    String json = object.toString();
                    // The whole user JSON, not just the logged fields, is Base64-encoded and
                    // passed with the token to the /auth/facebook_app path.
                    String encodedJson = Util.INSTANCE.encodeBase64(json);
                    logUtil.w("code :: " + encodedJson);
                    activity.requestSignInComplete("/auth/facebook_app", token, encodedJson);
                }
                HttpURLConnection closingConnection = response.getConnection();
                if (closingConnection != null) {
                    closingConnection.disconnect();
                }
            } catch (IOException e) {
                // An IOException here only resets the activity's sign-in progress flag; the
                // disconnect above is skipped.
                activity.setSnsSignInInProgress(false);
            }
        }
    }

    public CallbackDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Field order is reversed here: the activity goes to first and the manager to second. Kind 8
     * marks the review path of onComplete(Task).
     */
    public CallbackDispatcher(ReviewManager reviewManager, WebviewBaseActivity webviewBaseActivity) {
        this.kind = 8;
        this.second = reviewManager;
        this.first = webviewBaseActivity;
    }
}
