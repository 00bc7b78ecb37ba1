/*
 * Binds the layout_select_target layout: a ConstraintLayout root with an empty-state text view, a
 * recycler view and a search view. Both inflate() overloads create the view tree, and bind() finds
 * the three children by ID. It returns them as final fields or reports the first one that is
 * absent.
 */
package com.linecorp.linesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.linecorp.linesdk.R;

import unnamed.ViewBindingErrors;

public final class LayoutSelectTargetBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView emptyView;

  public final RecyclerView recyclerView;

  public final SearchView searchView;

  public LayoutSelectTargetBinding(ConstraintLayout rootView,
      AppCompatTextView emptyView, RecyclerView recyclerView,
      SearchView searchView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutSelectTargetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutSelectTargetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds root to parent only when asked. With attachToParent true and
    // a null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.layout_select_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutSelectTargetBinding bind(View rootView) {
    int id;
    // The labeled block gives one shared failure path, and each break leaves id set to the view
    // that was just looked up.
    missingId: {
      id = R.id.emptyView;
      AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout.
      return new LayoutSelectTargetBinding((ConstraintLayout) rootView, emptyView, recyclerView,
          searchView);
    }
    // Example: with emptyView present and recyclerView absent, the second lookup breaks and the
    // message names recyclerView's resource. searchView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
