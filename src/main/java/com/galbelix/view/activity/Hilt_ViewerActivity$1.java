/*
 * Listener that runs Hilt injection on the given ViewerActivity by calling its inject method when
 * the activity's context becomes available.
 */
package com.galbelix.view.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ViewerActivity$1 implements OnContextAvailableListener {
  public Hilt_ViewerActivity$1(ViewerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    activity.inject();
  }

  public final ViewerActivity activity;
}
