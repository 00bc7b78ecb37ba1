/*
 * Binds the purchase screen layout to typed fields. inflate loads it, and bind resolves a purchase
 * button and its container, a list, title and toolbar text views, a toolbar, an insufficient-coin
 * text and an in-app web view. It also wraps the consent-policy include in its own binding.
 * Lookups run in a fixed order and stop at the first missing ID, whose resource name is reported.
 * getRoot returns the ConstraintLayout passed in as the root.
 */
package com.galbelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelix.R;
import com.galbelix.view.component.WebViewBase;

import unnamed.ViewBindingErrors;

@SuppressWarnings("unused")
public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The purchase button is typed as a TextView. The view under btn_purchase must be a TextView or
   * a subclass, or else the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnPurchase;

  @NonNull
  public final LayoutConsentPolicyBinding includeConsentPolicy;

  @NonNull
  public final LinearLayout layoutBtnPurchase;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView titleItems;

  @NonNull
  public final Toolbar toolbarPurchase;

  @NonNull
  public final TextView txtInsufficientCoin;

  @NonNull
  public final TextView txtToolbarTitle;

  @NonNull
  public final WebViewBase webviewInapp;

  public ActivityPurchaseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnPurchase,
      @NonNull LayoutConsentPolicyBinding includeConsentPolicy,
      @NonNull LinearLayout layoutBtnPurchase, @NonNull RecyclerView recyclerview,
      @NonNull TextView titleItems, @NonNull Toolbar toolbarPurchase,
      @NonNull TextView txtInsufficientCoin, @NonNull TextView txtToolbarTitle,
      @NonNull WebViewBase webviewInapp) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
    this.includeConsentPolicy = includeConsentPolicy;
    this.layoutBtnPurchase = layoutBtnPurchase;
    this.recyclerview = recyclerview;
    this.titleItems = titleItems;
    this.toolbarPurchase = toolbarPurchase;
    this.txtInsufficientCoin = txtInsufficientCoin;
    this.txtToolbarTitle = txtToolbarTitle;
    this.webviewInapp = webviewInapp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only shapes layout params. The addView
    // below attaches the root when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    // 미리 정의된 재사용 가능한 `ID`에 대한 참조.
    int id;
    // id is set before each lookup, so on a break it holds the first ID that was missing. For
    // example, if recyclerview is absent, the checks for title_items and every later ID never run
    // and the message names recyclerview.
    missingId: {
      id = R.id.btn_purchase;
      TextView btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.include_consent_policy;
      View includeConsentPolicy = ViewBindings.findChildViewById(rootView, id);
      if (includeConsentPolicy == null) {
        break missingId;
      }
      // The include is found as a plain View and handed to its binding class, and the field keeps
      // that binding, not the view.
      LayoutConsentPolicyBinding binding_includeConsentPolicy = LayoutConsentPolicyBinding.bind(includeConsentPolicy);

      id = R.id.layout_btn_purchase;
      LinearLayout layoutBtnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnPurchase == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.title_items;
      TextView titleItems = ViewBindings.findChildViewById(rootView, id);
      if (titleItems == null) {
        break missingId;
      }

      id = R.id.toolbar_purchase;
      Toolbar toolbarPurchase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPurchase == null) {
        break missingId;
      }

      id = R.id.txt_insufficientCoin;
      TextView txtInsufficientCoin = ViewBindings.findChildViewById(rootView, id);
      if (txtInsufficientCoin == null) {
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      id = R.id.webview_inapp;
      WebViewBase webviewInapp = ViewBindings.findChildViewById(rootView, id);
      if (webviewInapp == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup succeeds. A root of
      // another type throws ClassCastException.
      return new ActivityPurchaseBinding((ConstraintLayout) rootView, btnPurchase,
          binding_includeConsentPolicy, layoutBtnPurchase, recyclerview, titleItems, toolbarPurchase,
          txtInsufficientCoin, txtToolbarTitle, webviewInapp);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
