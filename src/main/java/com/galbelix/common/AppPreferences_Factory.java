/*
 * Builds AppPreferences from a context provider. Nothing is cached, so each get reads the context
 * provider again and returns a new AppPreferences.
 */
package com.galbelix.common;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppPreferences_Factory implements Factory<AppPreferences> {
  public final Provider<Context> contextProvider;

  public AppPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static AppPreferences_Factory create(Provider<Context> contextProvider) {
    return new AppPreferences_Factory(contextProvider);
  }

  /**
   * Static so a caller that already holds a context can build an instance without a provider.
   */
  public static AppPreferences newInstance(Context context) {
    return new AppPreferences(context);
  }
}
