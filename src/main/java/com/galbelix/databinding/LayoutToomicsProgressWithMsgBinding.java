/*
 * Wraps a progress layout whose root RelativeLayout holds a ProgressBar and a message TextView,
 * giving typed access to those views. Both inflate overloads end in bind, which looks up each
 * child by ID and fails fast if one is absent.
 */
package com.galbelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelix.R;

public final class LayoutToomicsProgressWithMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutProgressbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressMessage;

  private LayoutToomicsProgressWithMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutProgressbar, @NonNull ProgressBar progress,
      @NonNull TextView progressMessage) {
    this.rootView = rootView;
    this.layoutProgressbar = layoutProgressbar;
    this.progress = progress;
    this.progressMessage = progressMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToomicsProgressWithMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so layout params from the root's XML are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToomicsProgressWithMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view manually afterwards; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_toomics_progress_with_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToomicsProgressWithMsgBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was not found,
    // for the error below.
    missingId: {
      // The root view itself serves as layoutProgressbar, so bind requires a RelativeLayout root;
      // any other type fails this cast.
      RelativeLayout layoutProgressbar = (RelativeLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressMessage;
      TextView progressMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      return new LayoutToomicsProgressWithMsgBinding((RelativeLayout) rootView,
          layoutProgressbar, progress, progressMessage);
    }
    // Turns the numeric ID into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
