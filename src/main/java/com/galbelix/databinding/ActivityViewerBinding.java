/*
 * Binds the activity_viewer layout into one object of typed, non-null fields. inflate turns the
 * layout resource into a view tree and passes its root to bind. bind looks up each required child
 * by id and hands the four included sub-layouts to their own binding classes' bind methods. The
 * instance holds only view and binding references and shares no state, and callers reach the tree
 * through getRoot and the public fields. bind checks ids in a fixed order and stops at the first
 * one absent, so a failure message names a single id.
 */
package com.galbelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelix.R;
import com.galbelix.view.component.WebViewBase;

import unnamed.ViewBindingErrors;

/**
 * A view binding class for the layout {@code activity_viewer.xml}.
 */
public final class ActivityViewerBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind fills it by casting the view it receives to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * An ImageButton with id {@code btn_close}.
   */
  @NonNull
  public final ImageButton btnClose;

  /**
   * An ImageView with id {@code img_logo_title}.
   */
  @NonNull
  public final ImageView imgLogoTitle;

  /**
   * A ConstraintLayout with id {@code include_consent_policy}, bound to a {@link LayoutConsentPolicyBinding}.
   */
  @NonNull
  public final LayoutConsentPolicyBinding includeConsentPolicy;

  /**
   * A ConstraintLayout with id {@code layoutBottomIncluded}.
   */
  @NonNull
  public final ConstraintLayout layoutBottomIncluded;

  /**
   * A ConstraintLayout with id {@code layout_included_bottom}, bound to a {@link LayoutViewerBottomBinding}.
   */
  @NonNull
  public final LayoutViewerBottomBinding layoutIncludedBottom;

  /**
   * A ConstraintLayout with id {@code layout_included_bottom_reverse}, bound to a {@link LayoutViewerBottomReverseBinding}.
   */
  @NonNull
  public final LayoutViewerBottomReverseBinding layoutIncludedBottomReverse;

  /**
   * A ConstraintLayout with id {@code layout_progressbar}, bound to a {@link LayoutProgressBinding}.
   */
  @NonNull
  public final LayoutProgressBinding layoutProgressbar;

  /**
   * A ConstraintLayout with id {@code toolbar}.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * A TextView with id {@code tooltip_center}.
   */
  @NonNull
  public final TextView tooltipCenter;

  /**
   * A ConstraintLayout with id {@code tooltipLayout}.
   */
  @NonNull
  public final ConstraintLayout tooltipLayout;

  /**
   * A TextView with id {@code tooltip_left}.
   */
  @NonNull
  public final TextView tooltipLeft;

  /**
   * A TextView with id {@code tooltip_right}.
   */
  @NonNull
  public final TextView tooltipRight;

  /**
   * A TextView with id {@code txt_ep}.
   */
  @NonNull
  public final TextView txtEp;

  /**
   * A TextView with id {@code txt_title}.
   */
  @NonNull
  public final TextView txtTitle;

  /**
   * A {@link WebViewBase} with id {@code webview}.
   */
  @NonNull
  public final WebViewBase webview;

  /**
   * Stores each of the sixteen references as given, with no lookup or check; bind is the path that
   * makes sure all of them exist, so a direct caller takes that duty on itself.
   */
  public ActivityViewerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClose,
      @NonNull ImageView imgLogoTitle, @NonNull LayoutConsentPolicyBinding includeConsentPolicy,
      @NonNull ConstraintLayout layoutBottomIncluded,
      @NonNull LayoutViewerBottomBinding layoutIncludedBottom,
      @NonNull LayoutViewerBottomReverseBinding layoutIncludedBottomReverse,
      @NonNull LayoutProgressBinding layoutProgressbar, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tooltipCenter, @NonNull ConstraintLayout tooltipLayout,
      @NonNull TextView tooltipLeft, @NonNull TextView tooltipRight, @NonNull TextView txtEp,
      @NonNull TextView txtTitle, @NonNull WebViewBase webview) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imgLogoTitle = imgLogoTitle;
    this.includeConsentPolicy = includeConsentPolicy;
    this.layoutBottomIncluded = layoutBottomIncluded;
    this.layoutIncludedBottom = layoutIncludedBottom;
    this.layoutIncludedBottomReverse = layoutIncludedBottomReverse;
    this.layoutProgressbar = layoutProgressbar;
    this.toolbar = toolbar;
    this.tooltipCenter = tooltipCenter;
    this.tooltipLayout = tooltipLayout;
    this.tooltipLeft = tooltipLeft;
    this.tooltipRight = tooltipRight;
    this.txtEp = txtEp;
    this.txtTitle = txtTitle;
    this.webview = webview;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout params from a container and stays
   * detached.
   */
  public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed even when not attaching so the inflater can build layout params for the
    // root from it; attaching is then done by hand, and a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's own root, because every lookup searches only the children of
   * rootView, and a rootView that is not a ViewGroup makes every lookup return null.
   */
  public static ActivityViewerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup writes its id into id before searching, so at a break id holds the missing one;
    // e.g. if btn_close is found but img_logo_title is not, control leaves the block with id equal
    // to R.id.img_logo_title.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment;
      // a view with this id but of another class throws ClassCastException here rather than
      // yielding null.
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.img_logo_title;
      ImageView imgLogoTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgLogoTitle == null) {
        break missingId;
      }

      id = R.id.include_consent_policy;
      // The include is fetched as a plain View and bound at once by
      // LayoutConsentPolicyBinding.bind, which checks its own children; a view missing inside the
      // include is therefore reported there, before any later id in this method is checked.
      View includeConsentPolicy = ViewBindings.findChildViewById(rootView, id);
      if (includeConsentPolicy == null) {
        break missingId;
      }
      LayoutConsentPolicyBinding binding_includeConsentPolicy = LayoutConsentPolicyBinding.bind(includeConsentPolicy);

      // layoutBottomIncluded and layout_included_bottom are separate ids: the first is a bare
      // ConstraintLayout, the second the root of an included layout wrapped in
      // LayoutViewerBottomBinding.
      id = R.id.layoutBottomIncluded;
      ConstraintLayout layoutBottomIncluded = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomIncluded == null) {
        break missingId;
      }

      id = R.id.layout_included_bottom;
      View layoutIncludedBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncludedBottom == null) {
        break missingId;
      }
      LayoutViewerBottomBinding binding_layoutIncludedBottom = LayoutViewerBottomBinding.bind(layoutIncludedBottom);

      // Both bottom bar includes are required together, so a tree carrying only one of them fails
      // here or at the previous lookup.
      id = R.id.layout_included_bottom_reverse;
      View layoutIncludedBottomReverse = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncludedBottomReverse == null) {
        break missingId;
      }
      LayoutViewerBottomReverseBinding binding_layoutIncludedBottomReverse = LayoutViewerBottomReverseBinding.bind(layoutIncludedBottomReverse);

      id = R.id.layout_progressbar;
      View layoutProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressbar == null) {
        break missingId;
      }
      LayoutProgressBinding binding_layoutProgressbar = LayoutProgressBinding.bind(layoutProgressbar);

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tooltip_center;
      TextView tooltipCenter = ViewBindings.findChildViewById(rootView, id);
      if (tooltipCenter == null) {
        break missingId;
      }

      id = R.id.tooltipLayout;
      ConstraintLayout tooltipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tooltipLayout == null) {
        break missingId;
      }

      id = R.id.tooltip_left;
      TextView tooltipLeft = ViewBindings.findChildViewById(rootView, id);
      if (tooltipLeft == null) {
        break missingId;
      }

      id = R.id.tooltip_right;
      TextView tooltipRight = ViewBindings.findChildViewById(rootView, id);
      if (tooltipRight == null) {
        break missingId;
      }

      id = R.id.txt_ep;
      TextView txtEp = ViewBindings.findChildViewById(rootView, id);
      if (txtEp == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebViewBase webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing view is reported before a
      // root of the wrong type would throw ClassCastException.
      return new ActivityViewerBinding((ConstraintLayout) rootView, btnClose, imgLogoTitle,
          binding_includeConsentPolicy, layoutBottomIncluded, binding_layoutIncludedBottom,
          binding_layoutIncludedBottomReverse, binding_layoutProgressbar, toolbar, tooltipCenter,
          tooltipLayout, tooltipLeft, tooltipRight, txtEp, txtTitle, webview);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message ends, for example, in id/txt_title when only that view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.fail("Missing required view with ID: ".concat(missingId));
    // Reached only when fail returns normally, in which case bind and both inflate methods return
    // null.
    return null;
  }
}
