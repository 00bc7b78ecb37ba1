/*
 * Wraps the root of the activity_auth_sign layout, a LinearLayout, in a ViewBinding. Both inflate
 * overloads inflate the layout, optionally attach it to a parent, and pass the root to bind, which
 * builds the binding.
 */
package com.galbelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galbelix.R;

public final class ActivityAuthSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityAuthSignBinding(@NonNull final LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthSignBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthSignBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, so bind
    // receives the LinearLayout; attaching is then done by hand.
    final View root = inflater.inflate(R.layout.activity_auth_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthSignBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The view passed in must be a LinearLayout, or this cast throws ClassCastException.
    return new ActivityAuthSignBinding((LinearLayout) rootView);
  }
}
