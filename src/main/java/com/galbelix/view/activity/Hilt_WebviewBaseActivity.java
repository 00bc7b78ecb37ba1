/*
 * Base for WebviewBaseActivity that registers an injection listener in its constructor. inject()
 * casts this activity to GeneratedComponentManagerHolder, takes its component and passes the
 * activity to injectWebviewBaseActivity.
 */
package com.galbelix.view.activity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A class extending {@link BaseActivity} that injects with Hilt.
 */
public abstract class Hilt_WebviewBaseActivity extends BaseActivity {
    public boolean injected = false;

    Hilt_WebviewBaseActivity() {
        super();
        addOnContextAvailableListener(new Hilt_WebviewBaseActivity$1(UnsafeCasts.<WebviewBaseActivity>unsafeCast(this)));
    }

    /**
     * Not final, unlike the other inject methods here, so subclasses may override it.
     */
    @Override
    public void inject() {
        // The flag is set before injecting, so a second call does nothing.
        if (!injected) {
            injected = true;
            ((WebviewBaseActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(
                    this)).generatedComponent()).injectWebviewBaseActivity(
                    UnsafeCasts.<WebviewBaseActivity>unsafeCast(this));
        }
    }
}
