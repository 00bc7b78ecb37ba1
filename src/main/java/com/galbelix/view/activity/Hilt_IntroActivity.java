/*
 * Base for IntroActivity that registers an injection listener in its constructor. inject() takes
 * the component from this activity as a GeneratedComponentManagerHolder and hands the activity to
 * injectIntroActivity.
 */
package com.galbelix.view.activity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A class extending {@link BaseActivity} that injects with Hilt.
 */
public abstract class Hilt_IntroActivity extends BaseActivity {
    /**
     * Guards inject(). It is set before injecting, so repeated calls skip the component.
     */
    public boolean injected = false;

    Hilt_IntroActivity() {
        super();
        addOnContextAvailableListener(new Hilt_IntroActivity$1(UnsafeCasts.<IntroActivity>unsafeCast(this)));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((IntroActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(
                    this)).generatedComponent()).injectIntroActivity(
                    UnsafeCasts.<IntroActivity>unsafeCast(this));
        }
    }
}
