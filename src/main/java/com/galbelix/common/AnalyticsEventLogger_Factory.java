/*
 * Dagger factory that builds an AnalyticsEventLogger from a Context provider. Each get() call asks
 * the provider for a Context and passes it to newInstance, so every call yields a new logger.
 */
package com.galbelix.common;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticsEventLogger_Factory implements Factory<AnalyticsEventLogger> {
  public final Provider<Context> provider;

  public AnalyticsEventLogger_Factory(Provider<Context> provider) {
    this.provider = provider;
  }

  @Override
  public AnalyticsEventLogger get() {
    return newInstance(provider.get());
  }

  public static AnalyticsEventLogger_Factory create(Provider<Context> provider) {
    return new AnalyticsEventLogger_Factory(provider);
  }

  public static AnalyticsEventLogger newInstance(Context context) {
    return new AnalyticsEventLogger(context);
  }
}
