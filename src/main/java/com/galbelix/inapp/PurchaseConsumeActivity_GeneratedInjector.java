package com.galbelix.inapp;

/**
 * Injects the dependencies of {@link PurchaseConsumeActivity}.
 */
public interface PurchaseConsumeActivity_GeneratedInjector {
  /**
   * Called from Hilt_PurchaseConsumeActivity.inject() to fill the activity's fields.
   */
  void injectPurchaseConsumeActivity(PurchaseConsumeActivity purchaseConsumeActivity);
}
