/*
 * Injects TMFirebaseMessagingService's fields from the app's service component when the service is
 * created. The component manager is created lazily on first use. The injected flag makes inject a
 * one-time call even if a subclass calls it again.
 */
package com.galbelix.push;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A class extending {@link FirebaseMessagingService} that injects with Hilt.
 */
public abstract class Hilt_TMFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Runs before super.onCreate, so the fields are set before FirebaseMessagingService's own
    // startup runs.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked creation: the volatile field lets the unlocked read see a finished manager,
    // and the lock ensures that only one manager is made.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TMFirebaseMessagingService_GeneratedInjector) generatedComponent()).injectTMFirebaseMessagingService(
          UnsafeCasts.<TMFirebaseMessagingService>unsafeCast(this));
    }
  }
}
