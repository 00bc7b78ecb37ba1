/*
 * Serves KeyModule's Boolean map value as a Dagger factory: get() and the static provide() both
 * delegate to ViewerViewModel_HiltModules.KeyModule.provide(), and create() returns one shared
 * instance.
 */
package com.galbelix.view.viewmodel;

import dagger.internal.Factory;

public final class ViewerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ViewerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ViewerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built once, when this holder class is first initialized on the first create()
   * call.
   */
  public static final class InstanceHolder {
    public static final ViewerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
