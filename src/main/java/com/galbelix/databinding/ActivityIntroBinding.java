/*
 * Binds the intro screen layout to typed fields. inflate loads the layout and hands its root to
 * bind, which looks up the logo image and the progress bar by ID and builds the binding. The root
 * ConstraintLayout is stored twice, as rootView and as rootview, and both hold the same object.
 * Lookup stops at the first absent ID, and that ID's resource name goes into the failure message.
 */
package com.galbelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelix.R;

import unnamed.ViewBindingErrors;

public final class ActivityIntroBinding implements ViewBinding {
  // 이 `root` Xml 파일의 뷰.
  @NonNull
  public final ConstraintLayout rootView;

  // intro activity
  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout rootview;

  public ActivityIntroBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgLogo,
      @NonNull ProgressBar progress, @NonNull ConstraintLayout rootview) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.progress = progress;
    this.rootview = rootview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attaching, so parent only supplies layout params. The addView
    // below does the attaching, and it needs parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // 미리 정의된 재사용 가능한 `ID`에 대한 참조.
    int id;
    missingId: {
      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because findChildViewById only looks among
      // children. A root that isn't a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      return new ActivityIntroBinding((ConstraintLayout) rootView, imgLogo, progress, rootview);
    }
    // id still holds the last ID tried. For example, if img_logo is found but progress isn't, the
    // message names progress.
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
