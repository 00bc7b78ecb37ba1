/*
 * Sets AppController's two injected fields from a pair of providers. Each injectMembers call draws
 * one value from each provider, app preferences first and then the analytics logger. The static
 * inject methods let a component assign one field directly without building this injector, which
 * is how the singleton component injects AppController.
 */
package com.galbelix;

import com.galbelix.common.AnalyticsEventLogger;
import com.galbelix.common.AppPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AppController_MembersInjector implements MembersInjector<AppController> {
  public final Provider<AppPreferences> appPrefProvider;

  public final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  public AppController_MembersInjector(Provider<AppPreferences> appPrefProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    this.appPrefProvider = appPrefProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
  }

  @Override
  public void injectMembers(AppController instance) {
    // Whether repeated calls share an instance depends on the provider passed in, not on this
    // class.
    injectAppPref(instance, appPrefProvider.get());
    injectAnalyticsEventLogger(instance, analyticsEventLoggerProvider.get());
  }

  public static MembersInjector<AppController> create(Provider<AppPreferences> appPrefProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    return new AppController_MembersInjector(appPrefProvider, analyticsEventLoggerProvider);
  }

  /**
   * A plain field write with no null check, so a null value is stored as given.
   */
  public static void injectAppPref(AppController instance, AppPreferences appPref) {
    instance.appPref = appPref;
  }

  public static void injectAnalyticsEventLogger(AppController instance,
      AnalyticsEventLogger analyticsEventLogger) {
    instance.analyticsEventLogger = analyticsEventLogger;
  }
}
