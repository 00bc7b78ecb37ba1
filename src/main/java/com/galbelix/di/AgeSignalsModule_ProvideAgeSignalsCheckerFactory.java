/*
 * Supplies an AgeSignalsChecker to Dagger. get() pulls an AgeSignalsManagerProvider from the held
 * provider and hands it to AgeSignalsModule.INSTANCE, which builds the checker. The static create
 * method builds the factory, and provideAgeSignalsChecker runs the same step without a factory
 * instance.
 */
package com.galbelix.di;

import com.galbelix.age.AgeSignalsChecker;
import com.galbelix.age.AgeSignalsManagerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AgeSignalsModule_ProvideAgeSignalsCheckerFactory implements Factory<AgeSignalsChecker> {
  public final Provider<AgeSignalsManagerProvider> managerProvider;

  public AgeSignalsModule_ProvideAgeSignalsCheckerFactory(
      Provider<AgeSignalsManagerProvider> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public AgeSignalsChecker get() {
    return provideAgeSignalsChecker(managerProvider.get());
  }

  public static AgeSignalsModule_ProvideAgeSignalsCheckerFactory create(
      Provider<AgeSignalsManagerProvider> managerProvider) {
    return new AgeSignalsModule_ProvideAgeSignalsCheckerFactory(managerProvider);
  }

  public static AgeSignalsChecker provideAgeSignalsChecker(
      AgeSignalsManagerProvider managerProvider) {
    // checkNotNullFromProvides throws if the module method returns null, so no caller ever
    // receives a null checker.
    return Preconditions.checkNotNullFromProvides(AgeSignalsModule.INSTANCE.provideAgeSignalsChecker(managerProvider));
  }
}
