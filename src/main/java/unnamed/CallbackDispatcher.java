package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.ViewIndexingTrigger;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.Model;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.PlatformServiceClient;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.login.GetTokenLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.EnhancedIntentService;
import com.galbelix.common.LogUtil;
import com.galbelix.common.Util;
import com.galbelix.view.activity.WebviewBaseActivity;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * One callback object that serves several listener interfaces. For interfaces with more than one
 * use, kind picks the branch. The types of the two captured values in first and second depend on
 * that branch.
 */
public final class CallbackDispatcher implements GraphRequest.GraphJSONObjectCallback, ViewIndexingTrigger.OnShakeListener, OnCompleteListener, PlatformServiceClient.CompletedListener, FileDownloadTask.Callback, Deferred.DeferredHandler, SynchronizationGuard.CriticalSection {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Forwards the bundle to the handler in first, for the request in second. The getClass call
     * throws NullPointerException before the handler runs if no request was captured.
     */
    public final void completed(Bundle bundle) {
        GetTokenLoginMethodHandler getTokenLoginMethodHandler = (GetTokenLoginMethodHandler) this.first;
        LoginClient.Request request = (LoginClient.Request) this.second;
        GetTokenLoginMethodHandler.Companion companion = GetTokenLoginMethodHandler.Companion;
        request.getClass();
        getTokenLoginMethodHandler.getTokenCompleted(request, bundle);
    }

    /**
     * Kind 6 records success for the Iterable in second. Any other kind expects a HashMap of
     * String keys to Integer counts and records one dropped event per mapping with reason
     * INVALID_PAYLOD. An empty map records nothing.
     */
    public final Object execute() {
        Object argument = this.second;
        Uploader uploader = (Uploader) this.first;
        switch (this.kind) {
            case 6:
                uploader.c.recordSuccess((Iterable) argument);
                return null;
            default:
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) argument).entrySet()) {
                    uploader.i.recordLogEventDropped(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    /**
     * Passes the same provider to both handlers, first before second.
     */
    public final void handle(Provider provider) {
        ((Deferred.DeferredHandler) this.first).handle(provider);
        ((Deferred.DeferredHandler) this.second).handle(provider);
    }

    /**
     * Kind 2 hands the captured Intent to the service. Every other kind is the review path built
     * by the two-argument constructor (kind 8).
     */
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 2:
                EnhancedIntentService enhancedIntentService = (EnhancedIntentService) this.first;
                Intent intent = (Intent) this.second;
                int i = EnhancedIntentService.f;
                enhancedIntentService.a(intent);
                return;
            default:
                ReviewManager reviewManager = (ReviewManager) this.second;
                WebviewBaseActivity webviewBaseActivity = (WebviewBaseActivity) this.first;
                WebviewBaseActivity.Companion companion = WebviewBaseActivity.Companion;
                task.getClass();
                // On success the review flow is launched on the activity in first. On failure only
                // the error code is logged and nothing is retried.
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                    LogUtil.INSTANCE.d("reviewInfo :: " + reviewInfo);
                    Task<Void> launchReviewFlow = reviewManager.launchReviewFlow(webviewBaseActivity, reviewInfo);
                    launchReviewFlow.addOnCompleteListener(new ReviewFlowListener()).addOnFailureListener(new ReviewFlowListener());
                } else {
                    Exception exception = task.getException();
                    exception.getClass();
                    int reviewErrorCode = ((ReviewException) exception).getErrorCode();
                    LogUtil.INSTANCE.e("Review Flow is FAILED!!! ::: reviewErrorCode = ".concat(String.valueOf(reviewErrorCode)));
                }
                return;
        }
    }

    /**
     * Sign-in continues to requestSignInComplete only for an HTTP 200 response with a non-null
     * JSON object. The object's JSON text is Base64-encoded and passed along with the String from
     * second.
     */
    public final void onCompleted(JSONObject object, GraphResponse response) {
        WebviewBaseActivity activity = (WebviewBaseActivity) this.first;
        String argument = (String) this.second;
        LogUtil logUtil = LogUtil.INSTANCE;
        logUtil.i("## onCompleted :: object :: ".concat(String.valueOf(object)));
        logUtil.i("## onCompleted :: response :: ".concat(String.valueOf(response)));
        if (response != null) {
            try {
                HttpURLConnection connection = response.getConnection();
                // A null connection or any status other than 200 returns here without touching the
                // in-progress flag.
                if (connection == null || connection.getResponseCode() != 200) {
                    return;
                }
                if (object != null) {
                    logUtil.w("## onCompleted :: email :: " + object.optString("email", "") + " | id :: " + object.optString("id", "") + " | name :: " + object.optString("name", ""));
                    String json = object.toString();
                    json.getClass();
                    String encodeBase64 = Util.INSTANCE.encodeBase64(json);
                    logUtil.w("code :: " + encodeBase64);
                    activity.requestSignInComplete("/auth/facebook_app", argument, encodeBase64);
                }
                // This runs after any 200 response, whether or not an object came back.
                HttpURLConnection closingConnection = response.getConnection();
                if (closingConnection != null) {
                    closingConnection.disconnect();
                }
            } catch (IOException e) {
                // Only an IOException in this block clears the in-progress flag, which lets
                // another sign-in start.
                activity.isFacebookSignInInProgress = false;
            }
        }
    }

    public final void onShake() {
        FetchedAppSettings fetchedAppSettings = (FetchedAppSettings) this.first;
        String argument = (String) this.second;
        CodelessManager codelessManager = CodelessManager.INSTANCE;
        // Runs only when codeless events are enabled in the fetched settings and codeless setup is
        // enabled in the SDK. Null settings count as disabled. Any throwable goes to
        // CrashShieldHandler instead of propagating.
        if (!CrashShieldHandler.isObjectCrashing(CodelessManager.class)) {
            try {
                argument.getClass();
                boolean codelessEventsEnabled = fetchedAppSettings != null && fetchedAppSettings.getCodelessEventsEnabled();
                boolean codelessSetupEnabled = FacebookSdk.getCodelessSetupEnabled();
                if (codelessEventsEnabled && codelessSetupEnabled) {
                    CodelessManager manager = CodelessManager.INSTANCE;
                    manager.getClass();
                    if (!CrashShieldHandler.isObjectCrashing(manager)) {
                        try {
                            // The flag is set before the task is submitted, so later shakes skip
                            // submission while it stays true.
                            if (!CodelessManager.g) {
                                CodelessManager.g = true;
                                FacebookSdk.getExecutor().execute(new StringArgRunnable(argument, 1));
                            }
                        } catch (Throwable throwable) {
                            CrashShieldHandler.handleThrowable(throwable, manager);
                        }
                    }
                }
            } catch (Throwable throwable) {
                CrashShieldHandler.handleThrowable(throwable, CodelessManager.class);
            }
        }
    }

    public CallbackDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Model and rule file are both set before the optional runnable runs. A null file throws
     * NullPointerException before either is set.
     */
    public final void onComplete(File file) {
        ModelManager.TaskHandler taskHandler = (ModelManager.TaskHandler) this.first;
        Model model = (Model) this.second;
        file.getClass();
        taskHandler.setModel(model);
        taskHandler.setRuleFile(file);
        Runnable runnable = taskHandler.h;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Field order is reversed here: the activity goes to first and the manager to second. Kind 8
     * takes the default branch of onComplete(Task).
     */
    public CallbackDispatcher(ReviewManager reviewManager, WebviewBaseActivity webviewBaseActivity) {
        this.kind = 8;
        this.second = reviewManager;
        this.first = webviewBaseActivity;
    }
}
