/*
 * Creates ViewerViewModel with no dependencies. create returns one shared factory, yet each get
 * builds a new view model.
 */
package com.galbelix.view.viewmodel;

import dagger.internal.Factory;

public final class ViewerViewModel_Factory implements Factory<ViewerViewModel> {
  @Override
  public ViewerViewModel get() {
    return newInstance();
  }

  public static ViewerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewerViewModel newInstance() {
    return new ViewerViewModel();
  }

  /**
   * The holder class delays building the shared factory until create first touches it.
   */
  public static final class InstanceHolder {
    public static final ViewerViewModel_Factory INSTANCE = new ViewerViewModel_Factory();
  }
}
