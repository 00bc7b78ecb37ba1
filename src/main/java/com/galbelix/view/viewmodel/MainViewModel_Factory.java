/*
 * Builds MainViewModel instances for Dagger: get() takes an AppPreferences from the held provider
 * and passes it to newInstance, which calls the constructor, while create() wraps a provider in a
 * new factory.
 */
package com.galbelix.view.viewmodel;

import com.galbelix.common.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  public final Provider<AppPreferences> appPreferencesProvider;

  public MainViewModel_Factory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public MainViewModel get() {
    // Queries the provider on every call, so each get() returns a new MainViewModel.
    return newInstance(appPreferencesProvider.get());
  }

  public static MainViewModel_Factory create(Provider<AppPreferences> appPreferencesProvider) {
    return new MainViewModel_Factory(appPreferencesProvider);
  }

  public static MainViewModel newInstance(AppPreferences appPreferences) {
    return new MainViewModel(appPreferences);
  }
}
