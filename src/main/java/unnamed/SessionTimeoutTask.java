/*
 * Runs one of two session steps on the shared static state of ActivityLifecycleTracker. Kind 0
 * records an activity event: it makes sure a session exists, stamps the session's last event time,
 * schedules a kind 1 task after the session timeout when f.get() is zero or below, logs the time
 * spent and writes the session to disk. Any other kind is that timeout: it logs app deactivation
 * and drops the session if f.get() is still zero or below, then clears the scheduled handle d
 * under the lock e.
 */
package unnamed;

import com.facebook.FacebookSdk;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.internal.AutomaticAnalyticsLogger;
import com.facebook.appevents.internal.Constants;
import com.facebook.appevents.internal.SessionInfo;
import com.facebook.appevents.internal.SessionLogger;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SessionTimeoutTask implements Runnable {
    public final int kind;
    public final long timestamp;
    public final String activityName;

    public final void run() {
        switch (this.kind) {
            case 0:
                long eventTime = this.timestamp;
                String name = this.activityName;
                ActivityLifecycleTracker activityLifecycleTracker = ActivityLifecycleTracker.INSTANCE;
                name.getClass();
                if (ActivityLifecycleTracker.g == null) {
                    // A missing session is started at this event's time.
                    ActivityLifecycleTracker.g = new SessionInfo(Long.valueOf(eventTime), null, null, 4, null);
                }
                SessionInfo sessionInfo = ActivityLifecycleTracker.g;
                if (sessionInfo != null) {
                    sessionInfo.setSessionLastEventTime(eventTime);
                }
                // The delay comes from the fetched app settings when they exist and otherwise from
                // the SDK default, in seconds.
                if (ActivityLifecycleTracker.f.get() <= 0) {
                    SessionTimeoutTask sessionTimeoutTask = new SessionTimeoutTask(1, name, eventTime);
                    // The handle is stored in d under e, the same lock the timeout branch takes to
                    // clear d.
                    synchronized (ActivityLifecycleTracker.e) {
                        ScheduledExecutorService executor = ActivityLifecycleTracker.b;
                        ActivityLifecycleTracker.INSTANCE.getClass();
                        FetchedAppSettings appSettingsWithoutQuery = FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId());
                        ActivityLifecycleTracker.d = executor.schedule(sessionTimeoutTask, appSettingsWithoutQuery == null ? Constants.getDefaultAppEventsSessionTimeoutInSeconds() : appSettingsWithoutQuery.getSessionTimeoutInSeconds(), TimeUnit.SECONDS);
                    }
                }
                long appearTime = ActivityLifecycleTracker.j;
                long timeSpentSeconds = 0;
                // With no recorded appear time, meaning j is zero or less, the time spent is
                // reported as 0. Otherwise milliseconds are truncated to whole seconds; for
                // example, an event at 15,500 ms after an appear at 10,000 ms gives 5.
                if (appearTime > 0) {
                    timeSpentSeconds = (eventTime - appearTime) / 1000;
                }
                AutomaticAnalyticsLogger.logActivityTimeSpentEvent(name, timeSpentSeconds);
                SessionInfo currentSession = ActivityLifecycleTracker.g;
                if (currentSession != null) {
                    currentSession.writeSessionToDisk();
                    return;
                }
                return;
            default:
                long deactivateTime = this.timestamp;
                String deactivatedName = this.activityName;
                ActivityLifecycleTracker tracker = ActivityLifecycleTracker.INSTANCE;
                deactivatedName.getClass();
                if (ActivityLifecycleTracker.g == null) {
                    ActivityLifecycleTracker.g = new SessionInfo(Long.valueOf(deactivateTime), null, null, 4, null);
                }
                // f is read again when the timeout fires, so if it is above zero by then the
                // session is kept and only d is cleared.
                if (ActivityLifecycleTracker.f.get() <= 0) {
                    SessionLogger.logDeactivateApp(deactivatedName, ActivityLifecycleTracker.g, ActivityLifecycleTracker.i);
                    SessionInfo.Companion.clearSavedSessionFromDisk();
                    // With g null, the next kind 0 event starts a new session.
                    ActivityLifecycleTracker.g = null;
                }
                synchronized (ActivityLifecycleTracker.e) {
                    ActivityLifecycleTracker.d = null;
                }
                return;
        }
    }

    /**
     * The name comes before the timestamp here, while the fields are assigned timestamp first.
     */
    public SessionTimeoutTask(int kind, String activityName, long timestamp) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.activityName = activityName;
    }
}
