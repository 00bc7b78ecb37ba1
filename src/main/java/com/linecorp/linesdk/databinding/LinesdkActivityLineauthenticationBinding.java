/*
 * Binds the linesdk_activity_lineauthentication layout, which exposes only its FrameLayout root.
 * bind() checks for a null root and otherwise casts it, and both inflate() overloads end in
 * bind().
 */
package com.linecorp.linesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.linecorp.linesdk.R;

import unnamed.ViewBindingErrors;

public final class LinesdkActivityLineauthenticationBinding implements ViewBinding {
  public final FrameLayout rootView;

  public LinesdkActivityLineauthenticationBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LinesdkActivityLineauthenticationBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LinesdkActivityLineauthenticationBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is added to parent through addView only when attachToParent is true, and that path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.linesdk_activity_lineauthentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LinesdkActivityLineauthenticationBinding bind(View rootView) {
    // No child views are looked up, so a null rootView is the only case reported. The return null
    // is reached only if throwNullPointer returns.
    if (rootView == null) {
      ViewBindingErrors.throwNullPointer("rootView");
      return null;
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new LinesdkActivityLineauthenticationBinding((FrameLayout) rootView);
  }
}
