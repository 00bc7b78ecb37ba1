/*
 * Binds the layout_consent_policy layout into typed fields: a close image, title and description
 * texts, and an inner ConstraintLayout. It is used on its own through inflate, and also as the
 * include inside the viewer layout, where ActivityViewerBinding.bind passes the include's root
 * view straight to bind here. bind checks four ids in a fixed order and stops at the first one
 * missing.
 */
package com.galbelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelix.R;

import unnamed.ViewBindingErrors;

/**
 * A view binding class for the layout {@code layout_consent_policy.xml}.
 */
public final class LayoutConsentPolicyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * An ImageView with id {@code btn_close_consent}.
   */
  @NonNull
  public final ImageView btnCloseConsent;

  /**
   * A TextView with id {@code consent_desc}.
   */
  @NonNull
  public final TextView consentDesc;

  /**
   * A TextView with id {@code consent_title}.
   */
  @NonNull
  public final TextView consentTitle;

  /**
   * A ConstraintLayout with id {@code layout_consent_policy}.
   */
  @NonNull
  public final ConstraintLayout layoutConsentPolicy;

  /**
   * Stores the five references without checks.
   */
  public LayoutConsentPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCloseConsent, @NonNull TextView consentDesc,
      @NonNull TextView consentTitle, @NonNull ConstraintLayout layoutConsentPolicy) {
    this.rootView = rootView;
    this.btnCloseConsent = btnCloseConsent;
    this.consentDesc = consentDesc;
    this.consentTitle = consentTitle;
    this.layoutConsentPolicy = layoutConsentPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutConsentPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutConsentPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_consent_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's own root; when reached through the viewer layout it is the view
   * found under include_consent_policy.
   */
  public static LayoutConsentPolicyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_close_consent;
      ImageView btnCloseConsent = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseConsent == null) {
        break missingId;
      }

      id = R.id.consent_desc;
      TextView consentDesc = ViewBindings.findChildViewById(rootView, id);
      if (consentDesc == null) {
        break missingId;
      }

      id = R.id.consent_title;
      TextView consentTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentTitle == null) {
        break missingId;
      }

      // layout_consent_policy is looked up among the root's children, so it names a container
      // inside the root rather than the root itself; if rootView is not a ViewGroup, the first
      // lookup already returns null and btn_close_consent is reported.
      id = R.id.layout_consent_policy;
      ConstraintLayout layoutConsentPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutConsentPolicy == null) {
        break missingId;
      }

      // Only now is the root cast, so a missing child is reported before a wrong root type throws.
      return new LayoutConsentPolicyBinding((ConstraintLayout) rootView, btnCloseConsent,
          consentDesc, consentTitle, layoutConsentPolicy);
    }
    // The message names just one id, the first missing in the order btn_close_consent,
    // consent_desc, consent_title, layout_consent_policy.
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
