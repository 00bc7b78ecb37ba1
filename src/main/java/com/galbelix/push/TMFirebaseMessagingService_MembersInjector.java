/*
 * Fills the appPref field of a TMFirebaseMessagingService. On each call, injectMembers fetches one
 * AppPreferences from the held provider and hands it to the static injectAppPref, which assigns
 * the field directly.
 */
package com.galbelix.push;

import com.galbelix.common.AppPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TMFirebaseMessagingService_MembersInjector implements MembersInjector<TMFirebaseMessagingService> {
  public final Provider<AppPreferences> appPrefProvider;

  public TMFirebaseMessagingService_MembersInjector(
      Provider<AppPreferences> appPrefProvider) {
    this.appPrefProvider = appPrefProvider;
  }

  public static MembersInjector<TMFirebaseMessagingService> create(
      Provider<AppPreferences> appPrefProvider) {
    return new TMFirebaseMessagingService_MembersInjector(appPrefProvider);
  }

  @Override
  public void injectMembers(TMFirebaseMessagingService instance) {
    injectAppPref(instance, appPrefProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance when the value is already
   * resolved.
   */
  public static void injectAppPref(TMFirebaseMessagingService instance, AppPreferences appPref) {
    instance.appPref = appPref;
  }
}
