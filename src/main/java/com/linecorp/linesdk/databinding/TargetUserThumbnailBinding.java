/*
 * Binds the target_user_thumbnail layout: a ConstraintLayout root holding a CircleImageView and a
 * text view for the display name. Both inflate() overloads build the tree, and bind() finds both
 * children by ID. It returns them as final fields, or reports the first one that is missing.
 */
package com.linecorp.linesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.linecorp.linesdk.R;
import com.linecorp.linesdk.dialog.internal.CircleImageView;

import unnamed.ViewBindingErrors;

public final class TargetUserThumbnailBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final CircleImageView imageViewTargetUser;

  public final AppCompatTextView textViewDisplayName;

  public TargetUserThumbnailBinding(ConstraintLayout rootView,
      CircleImageView imageViewTargetUser,
      AppCompatTextView textViewDisplayName) {
    this.rootView = rootView;
    this.imageViewTargetUser = imageViewTargetUser;
    this.textViewDisplayName = textViewDisplayName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TargetUserThumbnailBinding inflate(LayoutInflater inflater) {
    // Null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  public static TargetUserThumbnailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional addView below does, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.target_user_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TargetUserThumbnailBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.imageViewTargetUser;
      CircleImageView imageViewTargetUser = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTargetUser == null) {
        break missingId;
      }

      id = R.id.textViewDisplayName;
      AppCompatTextView textViewDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisplayName == null) {
        break missingId;
      }

      // Both children exist at this point, and the root cast assumes a ConstraintLayout.
      return new TargetUserThumbnailBinding((ConstraintLayout) rootView, imageViewTargetUser,
          textViewDisplayName);
    }
    // Example: if imageViewTargetUser is missing, textViewDisplayName is never looked up and the
    // message reports imageViewTargetUser's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
