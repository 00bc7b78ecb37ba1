/*
 * Dagger factory for PurchaseViewModel. Each get() takes an AppPreferences from the held provider
 * and builds a new view model through newInstance. create wraps a provider in a factory, and
 * newInstance can be used directly when the preferences are already resolved.
 */
package com.galbelix.inapp.viewmodel;

import com.galbelix.common.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PurchaseViewModel_Factory implements Factory<PurchaseViewModel> {
  public final Provider<AppPreferences> appPreferencesProvider;

  public PurchaseViewModel_Factory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public PurchaseViewModel get() {
    return newInstance(appPreferencesProvider.get());
  }

  public static PurchaseViewModel_Factory create(
      Provider<AppPreferences> appPreferencesProvider) {
    return new PurchaseViewModel_Factory(appPreferencesProvider);
  }

  public static PurchaseViewModel newInstance(AppPreferences appPreferences) {
    return new PurchaseViewModel(appPreferences);
  }
}
