/*
 * Listener that runs Hilt injection on the given IntroActivity by calling its inject method when
 * the activity's context becomes available.
 */
package com.galbelix.view.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_IntroActivity$1 implements OnContextAvailableListener {
  public Hilt_IntroActivity$1(IntroActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    activity.inject();
  }

  public final IntroActivity activity;
}
