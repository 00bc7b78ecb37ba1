/*
 * Binds the settings screen layout to typed fields. inflate loads it, and bind resolves a back
 * button, a device-settings button, three notification rows that each have a title, a description
 * and a switch, plus several layout, toolbar and text views. It also wraps the consent-policy
 * include in its own binding. Lookups run in a fixed order and stop at the first missing ID, whose
 * resource name is reported. The root ConstraintLayout is kept twice, as rootView and rootLayout,
 * both pointing to the same object.
 */
package com.galbelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelix.R;

import unnamed.ViewBindingErrors;

@SuppressWarnings("unused")
public final class ActivitySettingBinding implements ViewBinding {
  // 이 `root` Xml 파일의 뷰.
  @NonNull
  public final ConstraintLayout rootView;

  // Setting Activity
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnOpenDeviceSetting;

  @NonNull
  public final TextView desc1;

  @NonNull
  public final LayoutConsentPolicyBinding includeConsentPolicy;

  @NonNull
  public final ConstraintLayout layoutNotiCs;

  @NonNull
  public final ConstraintLayout layoutNotiEvent;

  @NonNull
  public final ConstraintLayout layoutNotiNewEpisode;

  @NonNull
  public final LinearLayout layoutSettingNotice;

  @NonNull
  public final LinearLayout layoutTitleSetting;

  @NonNull
  public final TextView notiCsDesc;

  @NonNull
  public final TextView notiCsTitle;

  @NonNull
  public final TextView notiEventDesc;

  @NonNull
  public final TextView notiEventTitle;

  /**
   * notiNewTitle pairs with notiNewsDesc. The names differ (New vs News) because each field
   * follows its ID, noti_new_title and noti_news_desc.
   */
  @NonNull
  public final TextView notiNewTitle;

  @NonNull
  public final TextView notiNewsDesc;

  /**
   * This is the same object as rootView. bind fills it by casting the root rather than searching,
   * because findChildViewById only looks among children.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SwitchCompat switchNotiCs;

  @NonNull
  public final SwitchCompat switchNotiEvent;

  @NonNull
  public final SwitchCompat switchNotiNews;

  @NonNull
  public final TextView titleSetting;

  // setting activity
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * This takes every view already resolved, in the same order bind passes them. bind passes the
   * root twice, as rootView and as rootLayout.
   */
  public ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnOpenDeviceSetting, @NonNull TextView desc1,
      @NonNull LayoutConsentPolicyBinding includeConsentPolicy,
      @NonNull ConstraintLayout layoutNotiCs, @NonNull ConstraintLayout layoutNotiEvent,
      @NonNull ConstraintLayout layoutNotiNewEpisode, @NonNull LinearLayout layoutSettingNotice,
      @NonNull LinearLayout layoutTitleSetting, @NonNull TextView notiCsDesc,
      @NonNull TextView notiCsTitle, @NonNull TextView notiEventDesc,
      @NonNull TextView notiEventTitle, @NonNull TextView notiNewTitle,
      @NonNull TextView notiNewsDesc, @NonNull ConstraintLayout rootLayout,
      @NonNull SwitchCompat switchNotiCs, @NonNull SwitchCompat switchNotiEvent,
      @NonNull SwitchCompat switchNotiNews, @NonNull TextView titleSetting,
      @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnOpenDeviceSetting = btnOpenDeviceSetting;
    this.desc1 = desc1;
    this.includeConsentPolicy = includeConsentPolicy;
    this.layoutNotiCs = layoutNotiCs;
    this.layoutNotiEvent = layoutNotiEvent;
    this.layoutNotiNewEpisode = layoutNotiNewEpisode;
    this.layoutSettingNotice = layoutSettingNotice;
    this.layoutTitleSetting = layoutTitleSetting;
    this.notiCsDesc = notiCsDesc;
    this.notiCsTitle = notiCsTitle;
    this.notiEventDesc = notiEventDesc;
    this.notiEventTitle = notiEventTitle;
    this.notiNewTitle = notiNewTitle;
    this.notiNewsDesc = notiNewsDesc;
    this.rootLayout = rootLayout;
    this.switchNotiCs = switchNotiCs;
    this.switchNotiEvent = switchNotiEvent;
    this.switchNotiNews = switchNotiNews;
    this.titleSetting = titleSetting;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root is built without parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates without attaching, so parent only provides layout params. The addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // 미리 정의된 재사용 가능한 `ID`에 대한 참조.
    int id;
    // Each lookup writes its ID to id before checking, so a break leaves id naming the first
    // missing view. For example, if btn_back and btn_open_device_setting exist but desc1 does not,
    // the message names desc1 and nothing after it is searched.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_open_device_setting;
      Button btnOpenDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenDeviceSetting == null) {
        break missingId;
      }

      id = R.id.desc1;
      TextView desc1 = ViewBindings.findChildViewById(rootView, id);
      if (desc1 == null) {
        break missingId;
      }

      // include_consent_policy is the same ID the main and purchase bindings use for their
      // consent-policy include.
      id = R.id.include_consent_policy;
      View includeConsentPolicy = ViewBindings.findChildViewById(rootView, id);
      if (includeConsentPolicy == null) {
        break missingId;
      }
      // The include is found as a plain View and wrapped by its own binding class, which is what
      // the field stores.
      LayoutConsentPolicyBinding binding_includeConsentPolicy = LayoutConsentPolicyBinding.bind(includeConsentPolicy);

      id = R.id.layout_noti_cs;
      ConstraintLayout layoutNotiCs = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotiCs == null) {
        break missingId;
      }

      id = R.id.layout_noti_event;
      ConstraintLayout layoutNotiEvent = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotiEvent == null) {
        break missingId;
      }

      id = R.id.layout_noti_new_episode;
      ConstraintLayout layoutNotiNewEpisode = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotiNewEpisode == null) {
        break missingId;
      }

      id = R.id.layout_setting_notice;
      LinearLayout layoutSettingNotice = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingNotice == null) {
        break missingId;
      }

      id = R.id.layout_title_setting;
      LinearLayout layoutTitleSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleSetting == null) {
        break missingId;
      }

      id = R.id.noti_cs_desc;
      TextView notiCsDesc = ViewBindings.findChildViewById(rootView, id);
      if (notiCsDesc == null) {
        break missingId;
      }

      id = R.id.noti_cs_title;
      TextView notiCsTitle = ViewBindings.findChildViewById(rootView, id);
      if (notiCsTitle == null) {
        break missingId;
      }

      id = R.id.noti_event_desc;
      TextView notiEventDesc = ViewBindings.findChildViewById(rootView, id);
      if (notiEventDesc == null) {
        break missingId;
      }

      id = R.id.noti_event_title;
      TextView notiEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (notiEventTitle == null) {
        break missingId;
      }

      id = R.id.noti_new_title;
      TextView notiNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (notiNewTitle == null) {
        break missingId;
      }

      id = R.id.noti_news_desc;
      TextView notiNewsDesc = ViewBindings.findChildViewById(rootView, id);
      if (notiNewsDesc == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, so id is left at noti_news_desc. A root that
      // isn't a ConstraintLayout throws ClassCastException here rather than reporting a missing
      // ID.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.switch_noti_cs;
      // The found view must be a SwitchCompat or a subclass, or else the assignment throws
      // ClassCastException.
      SwitchCompat switchNotiCs = ViewBindings.findChildViewById(rootView, id);
      if (switchNotiCs == null) {
        break missingId;
      }

      id = R.id.switch_noti_event;
      SwitchCompat switchNotiEvent = ViewBindings.findChildViewById(rootView, id);
      if (switchNotiEvent == null) {
        break missingId;
      }

      id = R.id.switch_noti_news;
      SwitchCompat switchNotiNews = ViewBindings.findChildViewById(rootView, id);
      if (switchNotiNews == null) {
        break missingId;
      }

      id = R.id.title_setting;
      TextView titleSetting = ViewBindings.findChildViewById(rootView, id);
      if (titleSetting == null) {
        break missingId;
      }

      // toolbar is bound as a RelativeLayout, so the view under this ID must be a RelativeLayout
      // or a subclass.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Several adjacent
      // parameters share a type, so a swap would still compile and put views in the wrong fields.
      return new ActivitySettingBinding((ConstraintLayout) rootView, btnBack, btnOpenDeviceSetting,
          desc1, binding_includeConsentPolicy, layoutNotiCs, layoutNotiEvent, layoutNotiNewEpisode,
          layoutSettingNotice, layoutTitleSetting, notiCsDesc, notiCsTitle, notiEventDesc,
          notiEventTitle, notiNewTitle, notiNewsDesc, rootLayout, switchNotiCs, switchNotiEvent,
          switchNotiNews, titleSetting, toolbar, toolbarTitle);
    }
    // This line is reached only by a break, so id names the view that was missing. getResourceName
    // gives that ID in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    ViewBindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
