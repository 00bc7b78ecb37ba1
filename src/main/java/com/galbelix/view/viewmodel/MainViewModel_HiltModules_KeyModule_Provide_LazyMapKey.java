/*
 * Holds the MainViewModel class name that matches the @LazyClassKey on KeyModule.provide.
 */
package com.galbelix.view.viewmodel;

public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbelix.view.viewmodel.MainViewModel";
}
