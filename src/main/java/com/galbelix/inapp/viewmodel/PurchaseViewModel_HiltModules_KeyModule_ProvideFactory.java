/*
 * Dagger factory for the KeyModule entry, whose value is always true. create returns one shared
 * instance, held in InstanceHolder and built when that holder class is first loaded.
 */
package com.galbelix.inapp.viewmodel;

import dagger.internal.Factory;

public final class PurchaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PurchaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PurchaseViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    public static final PurchaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PurchaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
