/*
 * Supplies an AgeSignalsManagerProvider to Dagger. get() takes a Context from the held provider
 * and passes it to AgeSignalsModule.INSTANCE. The static create method wraps a context provider in
 * a new factory, and provideAgeSignalsManagerProvider can be called directly when a Context is
 * already at hand.
 */
package com.galbelix.di;

import android.content.Context;

import com.galbelix.age.AgeSignalsManagerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AgeSignalsModule_ProvideAgeSignalsManagerProviderFactory implements Factory<AgeSignalsManagerProvider> {
  public final Provider<Context> contextProvider;

  public AgeSignalsModule_ProvideAgeSignalsManagerProviderFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AgeSignalsManagerProvider get() {
    return provideAgeSignalsManagerProvider(contextProvider.get());
  }

  public static AgeSignalsModule_ProvideAgeSignalsManagerProviderFactory create(
      Provider<Context> contextProvider) {
    return new AgeSignalsModule_ProvideAgeSignalsManagerProviderFactory(contextProvider);
  }

  public static AgeSignalsManagerProvider provideAgeSignalsManagerProvider(Context context) {
    // Throws if the module method returns null rather than passing a null provider on.
    return Preconditions.checkNotNullFromProvides(AgeSignalsModule.INSTANCE.provideAgeSignalsManagerProvider(context));
  }
}
