/*
 * Binds the activity_webview layout, a ConstraintLayout root holding a close button and a
 * WebViewBase, into typed fields. inflate builds the tree from the layout resource and passes its
 * root to bind, which requires both children by id and fails on the first one absent.
 */
package com.galbelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelix.R;
import com.galbelix.view.component.WebViewBase;

import unnamed.ViewBindingErrors;

/**
 * A view binding class for the layout {@code activity_webview.xml}.
 */
public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * An AppCompatImageButton with id {@code btnClose}.
   */
  @NonNull
  public final AppCompatImageButton btnClose;

  /**
   * A {@link WebViewBase} with id {@code webview}.
   */
  @NonNull
  public final WebViewBase webview;

  /**
   * Stores the references unchecked; only bind verifies that both views exist.
   */
  public ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull WebViewBase webview) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater even when not attaching, so the root gets layout params from
   * it; with attachToParent true, parent must not be null.
   */
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This id is btnClose, not btn_close as in the viewer layout, so the two layouts' close
      // buttons are distinct resources.
      id = R.id.btnClose;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.webview;
      WebViewBase webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last, after both lookups succeed.
      return new ActivityWebviewBinding((ConstraintLayout) rootView, btnClose, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
