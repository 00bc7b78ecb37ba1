/*
 * Listener that runs Hilt injection on the given PurchaseConsumeActivity by calling its inject
 * method once the activity's context becomes available.
 */
package com.galbelix.inapp;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_PurchaseConsumeActivity$1 implements OnContextAvailableListener {
  public Hilt_PurchaseConsumeActivity$1(PurchaseConsumeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    activity.inject();
  }

  public final PurchaseConsumeActivity activity;
}
