/*
 * Overrides the base inject so that MainActivity's component call sets all three of its fields,
 * including the age-signals checker.
 */
package com.galbelix.view.activity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A class extending {@link WebviewBaseActivity} that injects with Hilt.
 */
public abstract class Hilt_MainActivity extends WebviewBaseActivity {
    /**
     * A separate flag from the base class's private one, which this override never sets, so this
     * flag alone limits injection to once.
     */
    public boolean injected2 = false;

    @Override
    public final void inject() {
        if (!injected2) {
            injected2 = true;
            ((MainActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(
                    this)).generatedComponent()).injectMainActivity(
                    UnsafeCasts.<MainActivity>unsafeCast(this));
        }
    }
}
