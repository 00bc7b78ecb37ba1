/*
 * Wraps the views of the activity_create_open_chat layout in typed fields. Both inflate()
 * overloads build the layout and pass its root to bind(), which looks up the app bar, container,
 * progress bar and toolbar by ID in that order. It then either returns them together with the
 * root, or reports the first one it cannot find.
 */
package com.linecorp.linesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.linecorp.linesdk.R;

import unnamed.ViewBindingErrors;

public final class ActivityCreateOpenChatBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppBarLayout appbar;

  public final ConstraintLayout container;

  public final ProgressBar progressBar;

  public final Toolbar toolbar;

  public ActivityCreateOpenChatBinding(ConstraintLayout rootView, AppBarLayout appbar,
      ConstraintLayout container, ProgressBar progressBar, Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.container = container;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCreateOpenChatBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  public static ActivityCreateOpenChatBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the parent only shapes the layout params. The
    // attachment is the addView call below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_open_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCreateOpenChatBinding bind(View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found, and the
    // views after it are never looked up.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityCreateOpenChatBinding((ConstraintLayout) rootView, appbar, container,
          progressBar, toolbar);
    }
    // Example: if appbar and container are found but progressBar is not, id is R.id.progressBar
    // and the message ends in its resource name, of the form package:id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
