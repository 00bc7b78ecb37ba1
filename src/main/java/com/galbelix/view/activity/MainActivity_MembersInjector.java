/*
 * Injects three fields of a MainActivity. The two fields it inherits from BaseActivity are set
 * through BaseActivity_MembersInjector's static setters, and its own ageSignalsChecker through
 * injectAgeSignalsChecker. Each injectMembers call fetches one value from each held provider, in
 * the order preferences, logger, checker, and assigns each one directly.
 */
package com.galbelix.view.activity;

import com.galbelix.age.AgeSignalsChecker;
import com.galbelix.common.AnalyticsEventLogger;
import com.galbelix.common.AppPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  public final Provider<AppPreferences> appPrefProvider;

  public final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  public final Provider<AgeSignalsChecker> ageSignalsCheckerProvider;

  public MainActivity_MembersInjector(Provider<AppPreferences> appPrefProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider,
      Provider<AgeSignalsChecker> ageSignalsCheckerProvider) {
    this.appPrefProvider = appPrefProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
    this.ageSignalsCheckerProvider = ageSignalsCheckerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Base-class fields go through BaseActivity's setters, so both injectors assign them in the
    // same way.
    BaseActivity_MembersInjector.injectAppPref(instance, appPrefProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsEventLogger(instance, analyticsEventLoggerProvider.get());
    // The checker is assigned last, after both inherited fields are set.
    injectAgeSignalsChecker(instance, ageSignalsCheckerProvider.get());
  }

  public static MembersInjector<MainActivity> create(Provider<AppPreferences> appPrefProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider,
      Provider<AgeSignalsChecker> ageSignalsCheckerProvider) {
    return new MainActivity_MembersInjector(appPrefProvider, analyticsEventLoggerProvider, ageSignalsCheckerProvider);
  }

  /**
   * Static, so the field can be set without building an injector.
   */
  public static void injectAgeSignalsChecker(MainActivity instance,
      AgeSignalsChecker ageSignalsChecker) {
    instance.ageSignalsChecker = ageSignalsChecker;
  }
}
