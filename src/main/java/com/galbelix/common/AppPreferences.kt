/*
 * Exposes one app-wide SharedPreferences file, named by a string resource, as typed properties.
 * Getters read with a fixed default, and setters write through apply(), which queues the write
 * rather than finishing it before the setter returns. Most strings default to empty, the two
 * notification switches to "Y", serverLanguage to "en", firstLaunch to true and the other flags to
 * false. deviceId and deviceModel are filled in on first read: the getter makes a value through
 * Util and stores it, so later reads return the same one. Keys come from Const, except "model" and
 * "tracker_url", which are literals.
 */
package com.galbelix.common

import android.content.Context
import com.galbelix.R
import com.galbelix.common.Const.AD_ID
import com.galbelix.common.Const.AGE_SIGNALS
import com.galbelix.common.Const.APPVER_LATEST
import com.galbelix.common.Const.APP_IDX_FROM_SERVER
import com.galbelix.common.Const.APP_NOTI_CS
import com.galbelix.common.Const.APP_NOTI_EVENT_RECOMMEND
import com.galbelix.common.Const.CLOSE_TUTORIAL
import com.galbelix.common.Const.CONSENT_POLICY
import com.galbelix.common.Const.COOKIE
import com.galbelix.common.Const.DEVICE_ID
import com.galbelix.common.Const.EPISODE_LIST_URL
import com.galbelix.common.Const.EXP_DATE_FAVORITE_NOTI_FOR_APP
import com.galbelix.common.Const.EXP_DATE_FAVORITE_NOTI_FOR_DEVICE
import com.galbelix.common.Const.EXP_DATE_FAVORITE_NOTI_TEST
import com.galbelix.common.Const.FIRST_LAUNCH
import com.galbelix.common.Const.INAPP_ORDER_NUM
import com.galbelix.common.Const.LANGUAGE
import com.galbelix.common.Const.PARAM_PUSH_TOKEN
import com.galbelix.common.Const.PARAM_USER_IDX
import com.galbelix.common.Const.PARAM_WEB_USER_IDX
import com.galbelix.common.Const.SELECTED_CURRENCY_CODE
import com.galbelix.common.Const.SELECTED_PRICE
import com.galbelix.common.Const.SERVER_LAN
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AppPreferences @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Opened by name, so every AppPreferences instance, including the one AnalyticsEventLogger
     * builds directly, reads and writes the same file.
     */
    private val prefs = context.getSharedPreferences(
        context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE
    )

    var appIdx: String?
        get() {
            return prefs.getString(APP_IDX_FROM_SERVER, "")
        }
        set(value) {
            prefs.edit().putString(APP_IDX_FROM_SERVER, value).apply()
        }

    var appNotificationCS: String?
        get() {
            // Defaults to "Y", the value of Const.TRUE, so CS notifications count as on until
            // something is stored.
            val pref = prefs.getString(APP_NOTI_CS, "Y")
            LogUtil.i("#### App Preference :: appNotificationCS :: getValue :: $pref")
            return pref
        }
        set(value) {
            LogUtil.i("#### App Preference :: appNotificationCS :: setValue :: $value")
            // Passing null to putString removes the key, so after a null write the getter returns
            // the default "Y" again; the same holds for the other String setters and their
            // defaults.
            prefs.edit().putString(APP_NOTI_CS, value).apply()
        }

    var appNotiEventRecommend: String?
        get() {
            // Same default and null behaviour as appNotificationCS, under its own key.
            val pref = prefs.getString(APP_NOTI_EVENT_RECOMMEND, "Y")
            LogUtil.i("#### App Preference :: appNotiEventRecommend :: getValue :: $pref")
            return pref
        }
        set(value) {
            LogUtil.i("#### App Preference :: appNotiEventRecommend :: setValue :: $value")
            prefs.edit().putString(APP_NOTI_EVENT_RECOMMEND, value).apply()
        }


    var pushToken: String?
        get() {
            val pref = prefs.getString(PARAM_PUSH_TOKEN, "")
            LogUtil.i("[AppPreference] puthToken :: get :: $pref")
            return pref
        }
        set(value) {
            LogUtil.i("[AppPreference] puthToken :: set :: $value")
            prefs.edit().putString(PARAM_PUSH_TOKEN, value).apply()
        }

    var userIdx: String?
        get() {
            val pref = prefs.getString(PARAM_USER_IDX, "")
            LogUtil.i("userIdx :: $pref")
            return pref
        }
        set(value) {
            prefs.edit().putString(PARAM_USER_IDX, value).apply()
        }

    var webUserIdx: String?
        get() {
            return prefs.getString(PARAM_WEB_USER_IDX, "")
        }
        set(value) {
            prefs.edit().putString(PARAM_WEB_USER_IDX, value).apply()
        }

    var cookie: HashSet<String>?
        get() = prefs.getStringSet(COOKIE, null) as? HashSet<String>
        set(value) = prefs.edit().putStringSet(COOKIE, value).apply()

    var episodeListUrl : String?
        get() {
            return prefs.getString(EPISODE_LIST_URL, "")
        }
        set(value) {
            prefs.edit().putString(EPISODE_LIST_URL, value).apply()
        }

    var latestDateFavoriteNotiApp: String?
        get() {
            return prefs.getString(EXP_DATE_FAVORITE_NOTI_FOR_APP, "")
        }
        set(value) {
            LogUtil.i("#### App Preference :: latestDateFavoriteNoti[App] :: value :: $value")
            prefs.edit().putString(EXP_DATE_FAVORITE_NOTI_FOR_APP, value).apply()
        }

    var latestDateFavoriteNotiDevice: String?
        get() {
            return prefs.getString(EXP_DATE_FAVORITE_NOTI_FOR_DEVICE, "")
        }
        set(value) {
            LogUtil.i("#### App Preference :: latestDateFavoriteNoti[Device] :: value :: $value")
            prefs.edit().putString(EXP_DATE_FAVORITE_NOTI_FOR_DEVICE, value).apply()
        }

    var testLatestDateFavoriteNoti: String?
        get() {
            return prefs.getString(EXP_DATE_FAVORITE_NOTI_TEST, "")
        }
        set(value) {
            prefs.edit().putString(EXP_DATE_FAVORITE_NOTI_TEST, value).apply()
        }

    var latestAppVer: String?
        get() {
            return prefs.getString(APPVER_LATEST, "")
        }
        set(value) {
            prefs.edit().putString(APPVER_LATEST, value).apply()
        }

    var orderNum: String?
        get() {
            return prefs.getString(INAPP_ORDER_NUM, "")
        }
        set(value) {
            prefs.edit().putString(INAPP_ORDER_NUM, value).apply()
        }

    var selectedPrice: Double
        get() {
            // The price's bits are stored in a Long, so 4.99 reads back as 4.99.
            return Double.fromBits(prefs.getLong(SELECTED_PRICE, 0))
        }
        set(value) {
            // toRawBits keeps every bit of the value, so the getter's fromBits returns exactly the
            // Double that was written.
            prefs.edit().putLong(SELECTED_PRICE, value.toRawBits()).apply()
        }

    var selectedCurrencyCode: String?
        get() {
            return prefs.getString(SELECTED_CURRENCY_CODE, "")
        }
        set(value) {
            prefs.edit().putString(SELECTED_CURRENCY_CODE, value).apply()
        }

    var deviceId: String?
        get() {
            // Null here means no id has ever been stored, or null was written, which removed the
            // key.
            var id = prefs.getString(DEVICE_ID, null)
            if (id == null) {
                id = Util.makeDeviceId(context)
            }
            LogUtil.e("### sharedDeviceId :: $id")
            // The assignment goes through the setter, so a newly made id is persisted and the next
            // read returns it instead of making another. It also rewrites an id that is already
            // stored on every read.
            deviceId = id
            return id
        }
        set(value) {
            prefs.edit().putString(DEVICE_ID, value).apply()
        }

    var deviceModel: String?
        get() {
            // Uses the literal key "model", the same string as Const.PARAM_MODEL; if nothing is
            // stored, the model comes from Util.
            var model = prefs.getString("model", null)
            if (model == null) {
                model = Util.getDeviceModel()
            }
            LogUtil.e("### sharedDeviceModel :: $model")
            // As with deviceId, the value is written back on each read, so the first value found
            // stays fixed even if Util would later return another.
            deviceModel = model
            return model
        }
        set(value) {
            prefs.edit().putString("model", value).apply()
        }

    var language: String?
        get() {
            return prefs.getString(LANGUAGE, "")
        }
        set(value) {
            prefs.edit().putString(LANGUAGE, value).apply()
        }

    var serverLanguage: String?
        get() {
            // Falls back to "en", the value of Const.SERVER_LAN_EN, until a server language is
            // stored.
            return prefs.getString(SERVER_LAN, "en")
        }
        set(value) {
            prefs.edit().putString(SERVER_LAN, value).apply()
        }

    var googleAdId: String?
        get() {
            return prefs.getString(AD_ID, "")
        }
        set(value) {
            prefs.edit().putString(AD_ID, value).apply()
        }

    var isGrantedConsentPolicy: Boolean
        get() {
            // Stays false until it is set to true; the default grants nothing.
            return prefs.getBoolean(CONSENT_POLICY, false)
        }
        set(value) {
            prefs.edit().putBoolean(CONSENT_POLICY, value).apply()
        }

    var isAgeSignalsVerified: Boolean
        get() {
            // Unverified by default; only an explicit true write marks age signals as verified.
            return prefs.getBoolean(AGE_SIGNALS, false)
        }
        set(value) {
            LogUtil.e("#### App Preference :: latestAgeSignals { APP } :: value :: $value")
            prefs.edit().putBoolean(AGE_SIGNALS, value).apply()
        }

    var isCloseTutorial: Boolean
        get() {
            return prefs.getBoolean(CLOSE_TUTORIAL, false)
        }
        set(value) {
            prefs.edit().putBoolean(CLOSE_TUTORIAL, value).apply()
        }


    var firstLaunch: Boolean
        get() {
            // Defaults to true, so a fresh install reads as a first launch until false is written.
            return prefs.getBoolean(FIRST_LAUNCH, true)
        }
        set(value) {
            prefs.edit().putBoolean(FIRST_LAUNCH, value).apply()
        }

    /**
     * The campaign tracker that AdjustEventLogger.detectTracker finds in the attribution.
     */
    fun setTrackerUrl(url: String) {
        // Written under a literal key that no getter in this class reads, so any reader must use
        // the same "tracker_url" string.
        prefs.edit().putString("tracker_url", url).apply()
    }
}
