/*
 * Base for PurchaseConsumeActivity that injects its fields through Hilt. The constructor registers
 * a context-available listener. inject() casts this activity to GeneratedComponentManagerHolder,
 * takes its component and passes the activity to injectPurchaseConsumeActivity.
 */
package com.galbelix.inapp;

import com.galbelix.view.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A class extending {@link BaseActivity} that injects with Hilt.
 */
public abstract class Hilt_PurchaseConsumeActivity extends BaseActivity {
    /**
     * Set to true before the injector runs, so only the first inject() call reaches the component.
     */
    public boolean injected = false;

    Hilt_PurchaseConsumeActivity() {
        super();
        addOnContextAvailableListener(new Hilt_PurchaseConsumeActivity$1(UnsafeCasts.<PurchaseConsumeActivity>unsafeCast(this)));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((PurchaseConsumeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(
                    this)).generatedComponent()).injectPurchaseConsumeActivity(
                    UnsafeCasts.<PurchaseConsumeActivity>unsafeCast(this));
        }
    }
}
