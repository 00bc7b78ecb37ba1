/*
 * Holds the ViewerViewModel class name that matches the @LazyClassKey on BindsModule.binds.
 */
package com.galbelix.view.viewmodel;

public final class ViewerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbelix.view.viewmodel.ViewerViewModel";
}
