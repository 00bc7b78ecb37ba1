/*
 * Holds PurchaseViewModel's fully qualified class name as the key module's lazy map key.
 */
package com.galbelix.inapp.viewmodel;

public final class PurchaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbelix.inapp.viewmodel.PurchaseViewModel";
}
