package com.galbelix.inapp.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules that register {@link PurchaseViewModel} in the ViewModel maps.
 */
public final class PurchaseViewModel_HiltModules {
  /**
   * Marks {@link PurchaseViewModel} as a key of the ViewModel map.
   */
  @dagger.Module
  public static final class KeyModule {
    /**
     * The true value only records the class as a key. The instance itself comes from BindsModule
     * under the same key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PurchaseViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Binds {@link PurchaseViewModel} into the ViewModel map.
   */
  @dagger.Module
  public abstract static class BindsModule {
    /**
     * Exposes PurchaseViewModel as a ViewModel under the same class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PurchaseViewModel.class)
    public abstract ViewModel binds(PurchaseViewModel vm);
  }
}
