/*
 * Holds the app's shared constants: intent and extra keys, push payload keys and status codes,
 * analytics event and parameter names, SharedPreferences keys read by AppPreferences, request
 * parameter names, server language codes and locale strings. The values act as identifiers that
 * are stored, sent or matched elsewhere, so editing one breaks every match against the old string.
 * Several keys share a value across groups, such as "device_id" and "model", so check which
 * constant a use refers to before changing one.
 */
package com.galbelix.common

object Const {
    /**
     * The tag under which the app's log lines can be filtered.
     */
    const val TAG = "COMICS_LOG"

    // Terms of Use, Privacy
    const val LINK_PRIVACY_POLICY = "/help/private_terms"


    const val INSUFFICIENT_COINS = "insufficient_coins"

    ////// public scheme
    const val START_FROM = "start_from"
    /**
     * A key name whose value is "url", not a URL itself.
     */
    const val LINK_CAMPAIGN = "url"
    const val START_PUSH = "start_push"
    const val START_SCHEME = "start_scheme"

    const val EXTRA_PARAM_TITLE = "extra_title"
    const val EXTRA_PARAM_URL = "extra_url"
    const val JS_INTERFACE = "toomicsGlobal"

    // deferred deep link
    const val SCHEME_DEFERRED_DEEP_LINK = "deferred_deep_link"
    /**
     * The event name used when a deferred deep link is reported to Facebook.
     */
    const val ANALYTICS_EVENT_DEFERRED_DEEP_LINK = "Facebook_deferred_deep_link"

    const val DOMAIN = "comics.example/"

    /// push
    const val NOTI_PUSH = "noti_push"
    /**
     * Keys read from or written to push extras; PUSH_SOUND's value is just "sound".
     */
    const val PUSH_IDX = "push_idx"
    const val PUSH_SOUND = "sound"
    const val DEVICE_NOTIFICATION = "device_notification"

    // push status
    const val PUSH_STATUS_RECEIVED = "1"   // 푸시 수신
    const val PUSH_STATUS_DISPLAYED = "2"  // 화면에 표시
    const val PUSH_STATUS_OPENED = "3"     // 사용자가 누름

    // Firebase Analytics 공통
    const val ANALYTICS_PARAM_USER_IDX = "UserIdx"
    /**
     * These strings are the parameter names exactly as reported; changing a spelling such as
     * "SubPeirod" or "OerderNum" would report under a new name.
     */
    const val ANALYTICS_PARAM_PRODUCT_ID = "ProductId"
    const val ANALYTICS_PARAM_PERIOD = "SubPeirod"
    const val ANALYTICS_PARAM_ORDER_NUM = "OerderNum"
    const val ANALYTICS_PARAM_PRICE = "Price"

    const val ANALYTICS_PARAM_PURCHASE_TIME = "PurchaseTime"

    const val ANALYTICS_PARAM_LANGUAGE = "Language"

    // Firebase Analytics
    const val ANALYTICS_EVENT_PURCHASE_SUCCESS = "InAppPurchase_Success"
    /**
     * Each InAppPurchase_ name marks one step of a purchase, from opening through add to cart,
     * checkout, success and confirmation to the server.
     */
    const val ANALYTICS_EVENT_PURCHASE_ADD_TO_CART = "InAppPurchase_AddToCart"
    const val ANALYTICS_EVENT_PURCHASE_BEGIN_CHECKOUT = "InAppPurchase_BeginCheckout"
    const val ANALYTICS_EVENT_PURCHASE_OPEN = "InAppPurchase_Open"
    const val ANALYTICS_EVENT_PURCHASE_COMPLETED_TO_SERVER = "InAppPurchase_CompletedToServer"

    // Btn Tag / Preference
    const val BTN_OK = "btn_ok"
    /**
     * Tags that tell an OK button from a cancel button.
     */
    const val BTN_CANCEL = "btn_cancel"

    /**
     * The "N"/"Y" pair is the format of the notification switches in AppPreferences, whose default
     * "Y" equals TRUE.
     */
    const val FALSE = "N"
    const val TRUE = "Y"


    ////////////////////////////////////////
    // preference //
    ////////////////////////////////////////

    // Device Secret
    const val SECRET_KEY_ENCODE = "secret_key_encode"

    // pref param
    const val DEVICE_ID = "device_id"

    /**
     * Everything from here to the SNS names is a preference key; changing one makes AppPreferences
     * stop finding values that were already saved.
     */
    const val APP_IDX_FROM_SERVER = "app_idx_from_server"

    /**
     * "1" here is a push type, a separate meaning from PUSH_STATUS_RECEIVED, which has the same
     * value, so compare each only within its own group.
     */
    const val PUSH_TYPE_NOTI = "1"
    const val APP_NOTI_CS = "app_noti_cs"
    const val APP_NOTI_EVENT_RECOMMEND = "app_noti_event_recommend"

    const val PUSH_PUBLISH_TYPE = "publish_type"

    const val APPVER_LATEST = "app_latest_ver"

    const val COOKIE = "cookie"

    const val EPISODE_LIST_URL = "episode_list_url"

    const val CURRENTLY_FOREGROUND = "currently_foreground"

    /**
     * Separate keys, so the last exposure dates for the app and for the device are kept apart, as
     * in latestDateFavoriteNotiApp and latestDateFavoriteNotiDevice.
     */
    const val EXP_DATE_FAVORITE_NOTI_FOR_APP = "exposed_date_for_favorite_noti_app"
    const val EXP_DATE_FAVORITE_NOTI_FOR_DEVICE = "exposed_date_for_favorite_noti_device"

    const val EXP_DATE_FAVORITE_NOTI_TEST = "exposed_date_for_favorite_noti_test"

    const val INAPP_ORDER_NUM = "inapp_order_num"
    const val SELECTED_PRICE = "selected_price"

    const val SELECTED_CURRENCY_CODE = "selected_currency_code"

    const val LANGUAGE = "language"

    const val CONSENT_POLICY = "consent_policy"

    const val AD_ID = "google_ad_id"

    const val AGE_SIGNALS = "age_signals"

    const val CLOSE_TUTORIAL = "close_tutorial"

    const val FIRST_LAUNCH = "app_first_launch"

    // sns
    const val SNS_FACEBOOK = "facebook"
    const val SNS_KAKAO = "kakao"
    const val SNS_TWITTER = "twitter"
    const val SNS_NAVER = "naver"
    const val SNS_LINE = "line"
    const val SNS_GOOGLE = "google"

    const val PARAM_APP_VER = "app_ver"
    const val PARAM_BROWSER_URL = "browser_url"
    /**
     * Has the same value as the preference key DEVICE_ID but is a separate constant, so the
     * request parameter can change without moving stored ids.
     */
    const val PARAM_DEVICE_ID = "device_id"
    const val PARAM_DISPLAY = "display"
    const val PARAM_MODEL = "model"
    const val PARAM_OS_TYPE = "os"
    const val PARAM_OS_VER = "os_ver"
    /**
     * AppPreferences also uses this parameter name as the storage key for the push token, so
     * renaming it would lose the stored token.
     */
    const val PARAM_PUSH_TOKEN = "push_id"
    const val PARAM_PUSH_IDX = "push_idx"
    const val PARAM_STORE_TYPE = "store_type"
    const val PARAM_TIME_ZONE = "timezone"
    const val PARAM_USER_TOKEN = "token"
    /**
     * PARAM_USER_IDX and PARAM_WEB_USER_IDX also serve as AppPreferences keys, like
     * PARAM_PUSH_TOKEN.
     */
    const val PARAM_USER_IDX = "user_idx"
    const val PARAM_SECRET = "secret"
    const val PARAM_WEB_USER_IDX = "web_user_idx"


    const val API_VER_BILLING = "5"

    // (APP)
    const val OS = "A"
    /**
     * A one-letter code; OS shares "A" with AnalyticsEventLogger.ANDROID.
     */
    const val LEFT = "L"

    const val INAPP_BEHAVIOR_TRY = "try"
    /**
     * The two values say whether an in-app purchase was tried or completed.
     */
    const val INAPP_BEHAVIOR_COMPLETED = "complete"

    // Permission
    const val PERMISSION_PUSH = 7002

    // push param
    const val PUSH_KEY_TITLE = "title"
    const val PUSH_KEY_EPITITLE = "epi_title"
    const val PUSH_KEY_MESSAGE = "message"
    const val PUSH_KEY_MESSAGE_ID = "messageId"
    const val PUSH_KEY_IMAGE = "image"
    const val PUSH_KEY_TYPE = "type"
    const val PUSH_KEY_LABEL = "label"
    const val PUSH_KEY_LINK = "link"
    const val PUSH_KEY_MOVE = "move"
    const val PUSH_KEY_REFIDX = "ref_idx"

    // server language
    const val SERVER_LAN = "server_language"
    /**
     * App-specific language codes, not all ISO codes: for example "kr" and "jp" where ISO uses
     * "ko" and "ja", and "mx" and "br" to tell regional Spanish and Portuguese apart.
     */
    const val SERVER_LAN_KR = "kr"
    const val SERVER_LAN_EN = "en"
    const val SERVER_LAN_JP = "jp"
    const val SERVER_LAN_SC = "sc"
    const val SERVER_LAN_TC = "tc"
    const val SERVER_LAN_ES_ES = "es"
    const val SERVER_LAN_ES_MX = "mx"
    const val SERVER_LAN_DE = "de"
    const val SERVER_LAN_FR = "fr"
    const val SERVER_LAN_IT = "it"
    const val SERVER_LAN_PT_BR = "br"
    const val SERVER_LAN_PT_PT = "pt"

    // locale language
    const val LOCALE_LANGUAGE_KR = "ko_KR"
    /**
     * Locale strings in language_COUNTRY form, each matching a SERVER_LAN_ constant by suffix, so
     * that ja_JP goes with "jp" and es_MX with "mx".
     */
    const val LOCALE_LANGUAGE_EN = "en_US"
    const val LOCALE_LANGUAGE_JP = "ja_JP"
    const val LOCALE_LANGUAGE_TC = "zh_TW"
    const val LOCALE_LANGUAGE_SC = "zh_CN"
    const val LOCALE_LANGUAGE_ES_ES = "es_ES"
    const val LOCALE_LANGUAGE_ES_MX = "es_MX"
    const val LOCALE_LANGUAGE_DE = "de_DE"
    const val LOCALE_LANGUAGE_FR = "fr_FR"
    const val LOCALE_LANGUAGE_IT = "it_IT"
    const val LOCALE_LANGUAGE_PT_BR = "pt_BR"
    const val LOCALE_LANGUAGE_PT_PT = "pt_PT"

    // oauth url
    const val OAUTH_FACEBOOK = "/auth/facebook_app"
    /**
     * Like LINK_PRIVACY_POLICY, each OAuth path is relative and starts with "/", so it needs a
     * host before it can be loaded.
     */
    const val OAUTH_KAKAO = "/auth/kakao_app"
    const val OAUTH_TWITTER = "/auth/twitter_app"
    const val OAUTH_NAVER = "/auth/naver_app"
    const val OAUTH_LINE = "/auth/line_app"
    const val OAUTH_GOOGLE = "/auth/google_app"
}
