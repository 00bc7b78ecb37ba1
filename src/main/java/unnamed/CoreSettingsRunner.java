/*
 * Defers one call on a CrashlyticsCore, passing it the SettingsProvider captured at construction,
 * so the call happens on whatever thread later runs this Runnable.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

public final class CoreSettingsRunner implements Runnable {
    public final int kind;
    public final CrashlyticsCore core;
    public final SettingsProvider settings;

    public CoreSettingsRunner(CrashlyticsCore crashlyticsCore, SettingsProvider settingsProvider, int i) {
        this.kind = i;
        this.core = crashlyticsCore;
        this.settings = settingsProvider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches make the same call, so the kind value does not change behavior.
        switch (this.kind) {
            case 0:
                this.core.a(this.settings);
                return;
            default:
                this.core.a(this.settings);
                return;
        }
    }
}
