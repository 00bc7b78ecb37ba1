/*
 * Base for ViewerActivity, built on WebviewBaseActivity, that registers an injection listener in
 * its constructor. inject() fetches the component through GeneratedComponentManagerHolder and
 * passes the activity to injectViewerActivity.
 */
package com.galbelix.view.activity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A class extending {@link WebviewBaseActivity} that injects with Hilt.
 */
public abstract class Hilt_ViewerActivity extends WebviewBaseActivity {
    /**
     * This class's own guard for inject(). Once it is set, later calls skip injectViewerActivity.
     */
    public boolean injected2 = false;

    Hilt_ViewerActivity() {
        super();
        addOnContextAvailableListener(new Hilt_ViewerActivity$1(UnsafeCasts.<ViewerActivity>unsafeCast(this)));
    }

    @Override
    public final void inject() {
        if (!injected2) {
            injected2 = true;
            ((ViewerActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(
                    this)).generatedComponent()).injectViewerActivity(
                    UnsafeCasts.<ViewerActivity>unsafeCast(this));
        }
    }
}
