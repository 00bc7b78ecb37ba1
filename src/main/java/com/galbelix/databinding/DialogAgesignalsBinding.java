/*
 * Binds the dialog_agesignals layout, a ConstraintLayout root with an OK button and a message
 * text, into typed fields. inflate builds the tree from the resource, and bind looks up both
 * children by id, checking btn_ok before tv_message and stopping at the first one missing.
 */
package com.galbelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelix.R;

import unnamed.ViewBindingErrors;

/**
 * A view binding class for the layout {@code dialog_agesignals.xml}.
 */
public final class DialogAgesignalsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Button with id {@code btn_ok}.
   */
  @NonNull
  public final Button btnOk;

  /**
   * A TextView with id {@code tv_message}.
   */
  @NonNull
  public final TextView tvMessage;

  /**
   * Takes the references as given; bind is what makes sure they exist.
   */
  public DialogAgesignalsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogAgesignalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the root is inflated detached and then
   * added with parent.addView.
   */
  public static DialogAgesignalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_agesignals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogAgesignalsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogAgesignalsBinding((ConstraintLayout) rootView, btnOk, tvMessage);
    }
    // getResourceName gives the entry for the failed id, e.g. one ending in id/tv_message when
    // only the button was found, and fail receives the message built from it.
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if fail returns.
    return null;
  }
}
