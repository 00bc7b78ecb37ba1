/*
 * Binds the layout_progress layout, a ConstraintLayout root holding one ProgressBar, into typed
 * fields. It is used on its own through inflate, and as the include bound by
 * ActivityViewerBinding.bind, which passes it the view found under layout_progressbar.
 */
package com.galbelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelix.R;

import unnamed.ViewBindingErrors;

/**
 * A view binding class for the layout {@code layout_progress.xml}.
 */
public final class LayoutProgressBinding implements ViewBinding {
  /**
   * Same object as layoutProgressbar once built by bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The root ConstraintLayout of this layout.
   */
  @NonNull
  public final ConstraintLayout layoutProgressbar;

  /**
   * A ProgressBar with id {@code progress}.
   */
  @NonNull
  public final ProgressBar progress;

  public LayoutProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutProgressbar, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.layoutProgressbar = layoutProgressbar;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, as the root is inflated detached and then added
   * with addView.
   */
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast and not looked up, since child lookups never return the root; this cast
      // runs before the progress check, so a wrong root type fails before a missing child is
      // noticed.
      ConstraintLayout layoutProgressbar = (ConstraintLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new LayoutProgressBinding((ConstraintLayout) rootView, layoutProgressbar, progress);
    }
    // Only progress can be missing here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
