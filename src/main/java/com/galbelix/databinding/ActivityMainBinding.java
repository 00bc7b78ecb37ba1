/*
 * Binds the main screen layout. inflate loads it, and bind resolves four menu buttons, the menu
 * container, the web view and two included layouts into final fields. Lookups run in a fixed order
 * and stop at the first missing ID, whose resource name goes into the failure message. The two
 * includes are found as plain views and wrapped by their own binding classes, so those fields hold
 * nested bindings rather than views.
 */
package com.galbelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelix.R;
import com.galbelix.view.component.WebViewBase;

import unnamed.ViewBindingErrors;

@SuppressWarnings("unused")
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  // Main Activity
  @NonNull
  public final Button btnHome;

  @NonNull
  public final Button btnLibrary;

  @NonNull
  public final Button btnRanking;

  @NonNull
  public final Button btnWeekly;

  @NonNull
  public final LayoutConsentPolicyBinding includeConsentPolicy;

  @NonNull
  public final ConstraintLayout layoutMenu;

  @NonNull
  public final LayoutProgressBinding layoutProgress;

  @NonNull
  public final WebViewBase webview;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnHome,
      @NonNull Button btnLibrary, @NonNull Button btnRanking, @NonNull Button btnWeekly,
      @NonNull LayoutConsentPolicyBinding includeConsentPolicy,
      @NonNull ConstraintLayout layoutMenu, @NonNull LayoutProgressBinding layoutProgress,
      @NonNull WebViewBase webview) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.btnLibrary = btnLibrary;
    this.btnRanking = btnRanking;
    this.btnWeekly = btnWeekly;
    this.includeConsentPolicy = includeConsentPolicy;
    this.layoutMenu = layoutMenu;
    this.layoutProgress = layoutProgress;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The explicit addView below
    // does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // 미리 정의된 재사용 가능한 `ID`에 대한 참조.
    int id;
    // Each step first stores the ID in id and then breaks out on null, so after the block id names
    // the first view not found. For example, with all four buttons present but no
    // include_consent_policy, the message names that include and the later lookups never run.
    missingId: {
      id = R.id.btn_home;
      Button btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_library;
      Button btnLibrary = ViewBindings.findChildViewById(rootView, id);
      if (btnLibrary == null) {
        break missingId;
      }

      id = R.id.btn_ranking;
      Button btnRanking = ViewBindings.findChildViewById(rootView, id);
      if (btnRanking == null) {
        break missingId;
      }

      id = R.id.btn_weekly;
      Button btnWeekly = ViewBindings.findChildViewById(rootView, id);
      if (btnWeekly == null) {
        break missingId;
      }

      id = R.id.include_consent_policy;
      View includeConsentPolicy = ViewBindings.findChildViewById(rootView, id);
      if (includeConsentPolicy == null) {
        break missingId;
      }
      // The included layout's root is passed to that layout's binding class, and the field keeps
      // the resulting binding, not the view.
      LayoutConsentPolicyBinding binding_includeConsentPolicy = LayoutConsentPolicyBinding.bind(includeConsentPolicy);

      id = R.id.layout_menu;
      ConstraintLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      LayoutProgressBinding binding_layoutProgress = LayoutProgressBinding.bind(layoutProgress);

      id = R.id.webview;
      WebViewBase webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast without a check only after every child has been found. A root that isn't
      // a ConstraintLayout throws ClassCastException here instead of reporting a missing ID.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnHome, btnLibrary, btnRanking,
          btnWeekly, binding_includeConsentPolicy, layoutMenu, binding_layoutProgress, webview);
    }
    // This line is reached only through a break, so id is always the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
