/*
 * Binds the layout_inapp_item_row layout into typed fields: a ConstraintLayout root, a
 * LinearLayout of bonus coins, and texts for popular, base coins, bonus coins and price. inflate
 * builds the tree and passes its root to bind. bind takes the root itself as layoutBg and requires
 * five children by id. Each call yields its own binding, holding only view references.
 */
package com.galbelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelix.R;

import unnamed.ViewBindingErrors;

/**
 * A view binding class for the layout {@code layout_inapp_item_row.xml}.
 */
public final class LayoutInappItemRowBinding implements ViewBinding {
  /**
   * rootView and layoutBg refer to the same view object when built by bind, which sets both from
   * the root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The root ConstraintLayout of this layout.
   */
  @NonNull
  public final ConstraintLayout layoutBg;

  /**
   * A LinearLayout with id {@code layout_bonus_coins}.
   */
  @NonNull
  public final LinearLayout layoutBonusCoins;

  /**
   * A TextView with id {@code tv_popular}.
   */
  @NonNull
  public final TextView tvPopular;

  /**
   * A TextView with id {@code txt_coin_base}.
   */
  @NonNull
  public final TextView txtCoinBase;

  /**
   * A TextView with id {@code txt_coin_bonus}.
   */
  @NonNull
  public final TextView txtCoinBonus;

  /**
   * A TextView with id {@code txt_price}.
   */
  @NonNull
  public final TextView txtPrice;

  /**
   * Nothing here ties layoutBg to rootView; a direct caller could pass different views, while bind
   * passes the root for both.
   */
  public LayoutInappItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBg, @NonNull LinearLayout layoutBonusCoins,
      @NonNull TextView tvPopular, @NonNull TextView txtCoinBase, @NonNull TextView txtCoinBonus,
      @NonNull TextView txtPrice) {
    this.rootView = rootView;
    this.layoutBg = layoutBg;
    this.layoutBonusCoins = layoutBonusCoins;
    this.tvPopular = tvPopular;
    this.txtCoinBase = txtCoinBase;
    this.txtCoinBonus = txtCoinBonus;
    this.txtPrice = txtPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutInappItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent given, the root takes layout params from it even when not attached; with
   * attachToParent true, parent must be non-null because it is used for addView.
   */
  public static LayoutInappItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_inapp_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutInappItemRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is taken by a direct cast rather than an id lookup, because findChildViewById
      // searches only the root's children and would never return the root; a root that is not a
      // ConstraintLayout throws ClassCastException here, before any child is checked.
      ConstraintLayout layoutBg = (ConstraintLayout) rootView;

      // Each lookup stores its id first, so a break leaves id at the missing one; e.g. with
      // layout_bonus_coins and tv_popular present but txt_coin_base absent, the message names
      // txt_coin_base.
      id = R.id.layout_bonus_coins;
      LinearLayout layoutBonusCoins = ViewBindings.findChildViewById(rootView, id);
      if (layoutBonusCoins == null) {
        break missingId;
      }

      id = R.id.tv_popular;
      TextView tvPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvPopular == null) {
        break missingId;
      }

      id = R.id.txt_coin_base;
      TextView txtCoinBase = ViewBindings.findChildViewById(rootView, id);
      if (txtCoinBase == null) {
        break missingId;
      }

      id = R.id.txt_coin_bonus;
      TextView txtCoinBonus = ViewBindings.findChildViewById(rootView, id);
      if (txtCoinBonus == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      return new LayoutInappItemRowBinding((ConstraintLayout) rootView, layoutBg, layoutBonusCoins,
          tvPopular, txtCoinBase, txtCoinBonus, txtPrice);
    }
    // getResourceName renders the id as package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
