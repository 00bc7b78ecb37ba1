/*
 * Binds the layout_viewer_bottom layout, a ConstraintLayout root with a list image button and next
 * and previous buttons, into typed fields. ActivityViewerBinding.bind hands it the view found
 * under layout_included_bottom, and inflate builds it standalone. bind looks up the three buttons
 * by id in the order btn_list, btn_next, btn_prev and stops at the first one missing.
 */
package com.galbelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelix.R;

import unnamed.ViewBindingErrors;

/**
 * A view binding class for the layout {@code layout_viewer_bottom.xml}.
 */
public final class LayoutViewerBottomBinding implements ViewBinding {
  /**
   * Same object as layoutBottom once built by bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * An ImageButton with id {@code btn_list}.
   */
  @NonNull
  public final ImageButton btnList;

  /**
   * A Button with id {@code btn_next}.
   */
  @NonNull
  public final Button btnNext;

  /**
   * A Button with id {@code btn_prev}.
   */
  @NonNull
  public final Button btnPrev;

  /**
   * The root ConstraintLayout of this layout.
   */
  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * Stores references only, with no check that layoutBottom is the root.
   */
  public LayoutViewerBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnList, @NonNull Button btnNext, @NonNull Button btnPrev,
      @NonNull ConstraintLayout layoutBottom) {
    this.rootView = rootView;
    this.btnList = btnList;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.layoutBottom = layoutBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutViewerBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the root is inflated detached and then
   * added with addView.
   */
  public static LayoutViewerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_viewer_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutViewerBottomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Ids such as btn_list are shared with the reverse bottom layout; lookups are scoped to
      // rootView's children, so the views found are those inside this bar.
      id = R.id.btn_list;
      ImageButton btnList = ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      Button btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      // Unlike in the consent layout, here the root is cast after the button lookups, so a missing
      // button is reported before a wrong root type throws.
      ConstraintLayout layoutBottom = (ConstraintLayout) rootView;

      return new LayoutViewerBottomBinding((ConstraintLayout) rootView, btnList, btnNext, btnPrev,
          layoutBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
