/*
 * Fills the appPref and analyticsEventLogger fields of a BaseActivity from two providers.
 * injectMembers fetches each dependency once per call and assigns it through a static setter.
 * MainActivity_MembersInjector calls those same setters, so the base fields of that subclass are
 * set the same way.
 */
package com.galbelix.view.activity;

import com.galbelix.common.AnalyticsEventLogger;
import com.galbelix.common.AppPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  public final Provider<AppPreferences> appPrefProvider;

  public final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  public BaseActivity_MembersInjector(Provider<AppPreferences> appPrefProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    this.appPrefProvider = appPrefProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // appPref is assigned before analyticsEventLogger. Each provider's get() runs once per
    // injectMembers call.
    injectAppPref(instance, appPrefProvider.get());
    injectAnalyticsEventLogger(instance, analyticsEventLoggerProvider.get());
  }

  public static MembersInjector<BaseActivity> create(Provider<AppPreferences> appPrefProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    return new BaseActivity_MembersInjector(appPrefProvider, analyticsEventLoggerProvider);
  }

  /**
   * Assigns the field directly, with no null check.
   */
  public static void injectAppPref(BaseActivity instance, AppPreferences appPref) {
    instance.appPref = appPref;
  }

  public static void injectAnalyticsEventLogger(BaseActivity instance,
      AnalyticsEventLogger analyticsEventLogger) {
    instance.analyticsEventLogger = analyticsEventLogger;
  }
}
