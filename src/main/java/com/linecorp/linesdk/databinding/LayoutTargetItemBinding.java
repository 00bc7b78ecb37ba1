/*
 * Gives typed access to the views of layout_target_item: a check box, a CircleImageView and a text
 * view under a ConstraintLayout root. bind() locates them by ID in that order and either wraps
 * them with the root or reports the first missing one. Both inflate() overloads end in bind().
 */
package com.linecorp.linesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.linecorp.linesdk.R;
import com.linecorp.linesdk.dialog.internal.CircleImageView;

import unnamed.ViewBindingErrors;

public final class LayoutTargetItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final CheckBox checkBox;

  public final CircleImageView imageView;

  public final TextView textView;

  public LayoutTargetItemBinding(ConstraintLayout rootView, CheckBox checkBox,
      CircleImageView imageView, TextView textView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutTargetItemBinding inflate(LayoutInflater inflater) {
    // Uses a null parent and no attach, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  public static LayoutTargetItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attachment, when requested, is the addView call below, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_target_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutTargetItemBinding bind(View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, and that is what the error path reports
    // after a break.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.imageView;
      CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout.
      return new LayoutTargetItemBinding((ConstraintLayout) rootView, checkBox, imageView, textView);
    }
    // Example: if only textView is missing, id is R.id.textView here, and getResourceName turns it
    // into a name of the form package:id/textView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
