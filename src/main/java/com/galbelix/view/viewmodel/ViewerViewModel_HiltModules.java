/*
 * Declares two Dagger modules that each contribute a map entry keyed by ViewerViewModel through
 * @LazyClassKey: KeyModule puts the constant true into a Boolean map, and BindsModule maps the
 * same key to the injected ViewerViewModel typed as ViewModel.
 */
package com.galbelix.view.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ViewerViewModel_HiltModules {
  @dagger.Module
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ViewerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(ViewerViewModel.class)
    public abstract ViewModel binds(ViewerViewModel vm);
  }
}
