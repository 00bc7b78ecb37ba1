/*
 * Binds the dialog_send_message layout, whose ConstraintLayout root holds a confirm button, a
 * header, a horizontal scroll view, a linear layout for the target user list, a tab layout and a
 * view pager. Both inflate() overloads hand the root to bind(), which resolves the six children by
 * ID in that order. It then returns them in one object, or reports the first ID it fails to find.
 */
package com.linecorp.linesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.linecorp.linesdk.R;

import unnamed.ViewBindingErrors;

public final class DialogSendMessageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatButton buttonConfirm;

  public final AppCompatTextView header;

  public final HorizontalScrollView horizontalScrollView;

  public final LinearLayout linearLayoutTargetUserList;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  public DialogSendMessageBinding(ConstraintLayout rootView,
      AppCompatButton buttonConfirm, AppCompatTextView header,
      HorizontalScrollView horizontalScrollView,
      LinearLayout linearLayoutTargetUserList, TabLayout tabLayout,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.header = header;
    this.horizontalScrollView = horizontalScrollView;
    this.linearLayoutTargetUserList = linearLayoutTargetUserList;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogSendMessageBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is left detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  public static DialogSendMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the parent, if any, only shapes the
    // layout params. The root is added explicitly below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_send_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSendMessageBinding bind(View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break out of this block leaves id naming the
    // missing view, and no later view is checked.
    missingId: {
      id = R.id.buttonConfirm;
      AppCompatButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.linearLayoutTargetUserList;
      LinearLayout linearLayoutTargetUserList = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTargetUserList == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires rootView itself to be a
      // ConstraintLayout.
      return new DialogSendMessageBinding((ConstraintLayout) rootView, buttonConfirm, header,
          horizontalScrollView, linearLayoutTargetUserList, tabLayout, viewPager);
    }
    // Example: a layout lacking tabLayout passes four lookups, breaks at the fifth with id equal
    // to R.id.tabLayout, and builds the message from that ID's full resource name. The return
    // below is reached only if throwNullPointer returns.
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
