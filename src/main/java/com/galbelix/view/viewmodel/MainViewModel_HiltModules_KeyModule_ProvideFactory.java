/*
 * Serves KeyModule's Boolean map value as a Dagger factory: get() and the static provide() both
 * delegate to KeyModule.provide(), and create() returns one shared instance.
 */
package com.galbelix.view.viewmodel;

import dagger.internal.Factory;

public final class MainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MainViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built once, when InstanceHolder is first initialized on the first create() call.
   */
  public static final class InstanceHolder {
    public static final MainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
