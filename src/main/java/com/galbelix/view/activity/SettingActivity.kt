/*
 * Shows the notification settings screen, with one switch for event notices and one for CS
 * notices, and keeps each switch's checked state in step with the local preferences and the
 * server. Every visible string comes from a locale-adjusted context instead of the activity's own
 * resources. notifyNotificationStatus checks the system notification permission and enables or
 * locks the switches. A switch click writes its "Y"/"N" value to the preferences and sends both
 * values through requestSettingInfo. The server's answer comes back through setNotiData, which
 * updates the preferences and the switches again.
 */
package com.galbelix.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import com.galbelix.AppController
import com.galbelix.R
import com.galbelix.common.LogUtil
import com.galbelix.common.Util
import com.galbelix.databinding.ActivitySettingBinding
import com.galbelix.network.vo.Setting
import unnamed.AppCallbacks
import unnamed.ConsentLayoutClickListener
import unnamed.SettingClickListener

class SettingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Locale-adjusted context set in onCreate and used for every string lookup, including in
     * setConsentPolicyLanguage; reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var binding: ActivitySettingBinding

    override fun notifyNotificationStatus() {
        super.notifyNotificationStatus()

        LogUtil.e("#### [SettingActivity] notifyNotificationStatus :: Foreground ####")

        // Without permission, the notice with the device-settings button is shown and the switches
        // are disabled; with permission, the notice is hidden and the switches show the stored
        // preferences.
        if (checkNotiPermission()) {
            LogUtil.e("#### permission ON ####")
            binding.layoutSettingNotice.visibility = View.GONE
            setNotiSwitchesEnabled(true)
        } else {
            LogUtil.e("#### permission OFF ####")
            binding.layoutSettingNotice.visibility = View.VISIBLE
            setNotiSwitchesEnabled(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Strings are read from this context so they follow the locale set by setLocale, not the
        // activity's default resources.
        context = AppController.getGlobalApplication().setLocale()
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, AppCallbacks(23))

        binding.toolbarTitle.text = context.getString(R.string.toolbar_title_setting)
        binding.titleSetting.text = context.getString(R.string.title_setting)

        var settingNoticeDesc = Util.setStringColor(
            context.getString(R.string.notice_device_setting_desc1),
            context.getString(R.string.notice_device_setting_desc2),
            Util.getColor(context, R.color.colorPrimary),
            false,
            false)

        binding.desc1.text = settingNoticeDesc
        binding.btnOpenDeviceSetting.text = context.getString(R.string.notice_device_setting_btn)

        binding.notiEventTitle.text= context.getString(R.string.noti_event_title)
        binding.notiEventDesc.text= context.getString(R.string.noti_event_desc)

        binding.notiNewTitle.text = context.getString(R.string.noti_new_title)
        binding.notiNewsDesc.text= context.getString(R.string.noti_new_desc)

        binding.notiCsTitle.text= context.getString(R.string.noti_cs_title)
        binding.notiCsDesc.text= context.getString(R.string.noti_cs_desc)


        // The switches share this activity as their listener, and onClick tells them apart by view
        // id.
        with(binding) {
            btnBack.setOnClickListener(SettingClickListener(this@SettingActivity, 0))
            btnOpenDeviceSetting.setOnClickListener(this@SettingActivity)
            switchNotiEvent.setOnClickListener(this@SettingActivity)
            switchNotiNews.setOnClickListener(this@SettingActivity)
            switchNotiCs.setOnClickListener(this@SettingActivity)
        }

        // Runs last so that binding and every listener already exist when the switch state is
        // first applied.
        notifyNotificationStatus()
    }

    override fun onClick(view: View?) {
        // SwitchCompat is itself a Button subclass, so it must be matched first; swapping the
        // branches would send switch clicks to the Button branch.
        when(view) {
            is SwitchCompat -> {
                when(view.id) {
                    R.id.switch_noti_event -> {
                        // By the time OnClickListener runs, isChecked already holds the new state
                        // after the toggle.
                        var isChecked = view.isChecked
                        LogUtil.e("### switch EVENT :: isChecked :: ${isChecked}")
                        var notiStatus = "N"

                        if (isChecked) {
                            showToastNotiOn()
                            notiStatus = "Y"
                        }

                        if (appPref.appNotiEventRecommend != notiStatus) {
                            appPref.appNotiEventRecommend = notiStatus
                        }

                        // The server always receives both values, with the untouched one read from
                        // the preferences. For example, turning event on while CS is stored as "N"
                        // sends ("Y", "N").
                        requestSettingInfo(notiStatus, appPref.appNotificationCS)
                    }

                    R.id.switch_noti_cs -> {
                        var isChecked = view.isChecked
                        LogUtil.e("### switch CS :: isChecked :: ${isChecked}")
                        var notiStatus = "N"

                        if (isChecked) {
                            showToastNotiOn()
                            notiStatus = "Y"
                        }

                        if (appPref.appNotificationCS != notiStatus) {
                            appPref.appNotificationCS = notiStatus
                        }

                        // Same pairing as above with the roles swapped: the event value comes from
                        // the preferences and the CS value from this switch.
                        requestSettingInfo(appPref.appNotiEventRecommend, notiStatus)
                    }

                    else -> { }
                }
            }

            is Button -> {
                when (view.id) {
                    R.id.btn_open_device_setting -> {
                        val notiSettingsIntent: Intent = Intent()
                        // Opens the system notification settings page for this package so the user
                        // can grant permission; the new state is read again through
                        // notifyNotificationStatus.
                        notiSettingsIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        notiSettingsIntent.putExtra("android.provider.extra.APP_PACKAGE", packageName)

                        startActivity(notiSettingsIntent)
                    }
                }
            }
        }
    }

    override fun hideConsentPolicyNoti() {
        super.hideConsentPolicyNoti()

        binding.includeConsentPolicy.layoutConsentPolicy.visibility = View.GONE
    }

    override fun setConsentPolicyLanguage() {
        binding.includeConsentPolicy.consentTitle.text = context.getString(R.string.consent_policy_title)
        // Turns the privacy_policy part of the description into a tappable span; tapping it opens
        // the policy page for the current server language.
        binding.includeConsentPolicy.consentDesc.text = Util.setStringClickableSpan(
            context.getString(R.string.consent_policy_desc),
            context.getString(R.string.privacy_policy),
            Util.getColor(context, R.color.color_black),
            false,
            true,
            object : BaseActivity.IListenerClickableSpan {
                override fun onClickClickableSpan() {
                    val webviewUrl = AppController.getGlobalApplication().domain +
                        appPref.serverLanguage + "/help/private_terms"

                    LogUtil.e("private policy url :: ${webviewUrl}")
                    // The URL goes in under "extra_url", the same key WebViewActivity reads.
                    openNewWebview(bundleOf("extra_url" to webviewUrl))
                }
        })

        // The clickable span only receives touches once LinkMovementMethod is set on the TextView.
        binding.includeConsentPolicy.consentDesc.setMovementMethod(LinkMovementMethod.getInstance())
    }

    override fun setNotiData(setting: Setting?) {
        LogUtil.d("## [SettingActivity] setNotiData :: onResponse :: EVENT :: ${setting?.event} | CS :: ${setting?.cs}")

        // A null response changes nothing. Any value other than "Y", including null, unchecks the
        // switch.
        setting?.let {
            if (appPref.appNotiEventRecommend != setting.event) {
                appPref.appNotiEventRecommend = setting.event
            }

            var isEventChecked = setting.event == "Y"

            if (binding.switchNotiEvent.isChecked != isEventChecked) {
                // Setting isChecked in code does not fire the OnClickListener, so this sync does
                // not send another requestSettingInfo.
                binding.switchNotiEvent.isChecked = isEventChecked
            }

            if (appPref.appNotificationCS != setting.cs) {
                appPref.appNotificationCS = setting.cs
            }

            var isCsChecked = setting.cs == "Y"

            if (binding.switchNotiCs.isChecked != isCsChecked) {
                binding.switchNotiCs.isChecked = isCsChecked
            }
        }
    }

    override fun setupWindowInsetsEnableEdge() {
        super.setupWindowInsetsEnableEdge()

        enableEdgeToEdge()
        // Requests dark status-bar icons, suitable for a light background under the edge-to-edge
        // layout.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    override fun showConsentPolicyNoti() {
        super.showConsentPolicyNoti()

        binding.includeConsentPolicy.layoutConsentPolicy.visibility = View.VISIBLE
        // The listeners are set again each time the panel is shown.
        binding.includeConsentPolicy.layoutConsentPolicy.setOnClickListener(ConsentLayoutClickListener(2))
        binding.includeConsentPolicy.btnCloseConsent.setOnClickListener(
            SettingClickListener(this@SettingActivity, 1))
    }

    fun setNotiSwitchesEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            binding.notiEventTitle.isEnabled = true
            binding.notiEventDesc.isEnabled = true
            binding.switchNotiEvent.isEnabled = true
            // On enable, the checked state is restored from the stored preferences; on disable,
            // the checked state is left as it is and only interaction is blocked.
            binding.switchNotiEvent.isChecked = appPref.appNotiEventRecommend == "Y"

            binding.notiCsTitle.isEnabled = true
            binding.notiCsDesc.isEnabled = true
            binding.switchNotiCs.isEnabled = true
            binding.switchNotiCs.isChecked = appPref.appNotificationCS == "Y"
        } else {
            binding.notiEventTitle.isEnabled = false
            binding.notiEventDesc.isEnabled = false
            binding.switchNotiEvent.isEnabled = false

            binding.notiCsTitle.isEnabled = false
            binding.notiCsDesc.isEnabled = false
            binding.switchNotiCs.isEnabled = false
        }
    }
}
