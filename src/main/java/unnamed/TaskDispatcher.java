package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils;
import com.facebook.appevents.internal.AppEventUtility;
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.facebook.internal.Utility;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.login.widget.ToolTipPopup;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;

import java.lang.ref.Reference;

import kotlin.jvm.functions.Function0;

public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    public TaskDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ToolTipPopup.Companion popupCompanion = ToolTipPopup.Companion;
                ToolTipPopup toolTipPopup = (ToolTipPopup) obj;
                if (CrashShieldHandler.isObjectCrashing(ToolTipPopup.class)) {
                    return;
                }
                try {
                    toolTipPopup.dismiss();
                    return;
                } catch (Throwable throwable) {
                    CrashShieldHandler.handleThrowable(throwable, ToolTipPopup.class);
                    return;
                }
            case 1:
                Bundle bundle = (Bundle) obj;
                UserDataStore userDataStore = UserDataStore.INSTANCE;
                if (CrashShieldHandler.isObjectCrashing(UserDataStore.class)) {
                    return;
                }
                try {
                    // The flag check and its fallback call run before the bundle is applied, and
                    // the two maps are saved only after that.
                    if (!UserDataStore.b.get()) {
                        Log.w("UserDataStore", "initStore should have been called before calling setUserData");
                        UserDataStore.INSTANCE.b();
                    }
                    UserDataStore dataStore = UserDataStore.INSTANCE;
                    dataStore.d(bundle);
                    // Each map is stored as a JSON string under its own fully qualified key.
                    dataStore.e("com.facebook.appevents.UserDataStore.userData", Utility.mapToJsonStr(UserDataStore.c));
                    dataStore.e("com.facebook.appevents.UserDataStore.internalUserData", Utility.mapToJsonStr(UserDataStore.d));
                    return;
                } catch (Throwable throwable) {
                    CrashShieldHandler.handleThrowable(throwable, UserDataStore.class);
                    return;
                }
            case 2:
                ((Function0) obj).invoke();
                return;
            case 3:
                ViewObserver.Companion observerCompanion = ViewObserver.Companion;
                ViewObserver viewObserver = (ViewObserver) obj;
                if (CrashShieldHandler.isObjectCrashing(ViewObserver.class)) {
                    return;
                }
                try {
                    Reference reference = viewObserver.a;
                    // If the referenced activity is gone, the null check below skips the scan and
                    // attaches nothing.
                    View rootView = AppEventUtility.getRootView((Activity) reference.get());
                    Activity activity = (Activity) reference.get();
                    if (rootView != null && activity != null) {
                        for (View view : SuggestedEventViewHierarchy.getAllClickableViews(rootView)) {
                            // Views flagged as sensitive user data are skipped before their text
                            // is read.
                            if (!SensitiveUserDataUtils.isSensitiveUserData(view)) {
                                String textOfViewRecursively = SuggestedEventViewHierarchy.getTextOfViewRecursively(view);
                                // Only text of 1 to 300 characters gets a listener; an empty label
                                // or one of 301 characters is skipped.
                                if (textOfViewRecursively.length() > 0 && textOfViewRecursively.length() <= 300) {
                                    ViewOnClickListener.Companion_2.attachListener$facebook_core_release(view, rootView, activity.getLocalClassName());
                                }
                            }
                        }
                    }
                    return;
                } catch (Exception ignored) {
                    // Failures while attaching click listeners are ignored
                    return;
                } catch (Throwable throwable) {
                    CrashShieldHandler.handleThrowable(throwable, ViewObserver.class);
                    return;
                }
            default:
                WorkInitializer workInitializer = (WorkInitializer) obj;
                workInitializer.d.runCriticalSection(new TwitterSignInListener(workInitializer, 24));
                return;
        }
    }
}
