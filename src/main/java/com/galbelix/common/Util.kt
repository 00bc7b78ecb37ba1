/*
 * Stateless helpers shared across the app: resource and display lookups, device identifiers, date
 * and elapsed-time arithmetic, locale-aware number formatting, Gson conversion, and builders that
 * style one substring of a text as a SpannableString. The functions keep no state between calls.
 * The elapsed-time helpers read the current date and time through getToday and getTodayDateTime.
 * The JSON helpers turn parse failures into null instead of throwing.
 */
package com.galbelix.common

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.galbelix.network.vo.Base
import com.galbelix.network.vo.Message
import com.galbelix.view.activity.BaseActivity
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Locale

/**
 * 각종 유틸 함수 모음
 */
object Util {

    /**
     * dp단위를 pixel로 변환
     *
     * @param context Context
     * @param dimenId Int
     * @return Int
     */
    fun dpToPixel(context: Context, dimenId: Int): Int {
        // getDimensionPixelSize already converts the dimension to whole pixels using the display
        // density, and applying COMPLEX_UNIT_PX returns that value unchanged. So a 16dp dimension
        // at density 2.0 yields 32.
        val resources = context.resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(dimenId).toFloat(),
            resources.displayMetrics
        )
            .toInt()
    }

    /**
     * 문자열을 Base64로 인코딩
     *
     * @param value String
     * @return String
     */
    fun encodeBase64(value: String): String {
        val byteArray: ByteArray = value.toByteArray(charset("UTF-8"))
        // Base64.DEFAULT wraps output lines and ends the output with a newline, so a caller that
        // needs a single-line value must trim it.
        return String(Base64.encode(byteArray, Base64.DEFAULT), charset("UTF-8"))
    }


    /**
     * generate order num
     *
     * @param userIdx String
     * @return String
     */
    fun generateOrderNum(userIdx: String?): String {
        val calendar: Calendar = Calendar.getInstance()
        // The order number is the user index, an underscore, the local time to the second, and
        // then the millisecond count without padding. So 7 ms adds one digit and 123 ms adds
        // three. A null index is written as the text null.
        val orderNum = "${userIdx}_" + SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(calendar.time) + calendar.get(
            Calendar.MILLISECOND)

        LogUtil.d("generateOrderNum :: orderNum :: $orderNum")

        return orderNum
    }

    fun getAndroidId(context: Context): String {
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        LogUtil.e("### get AndroidId :: $id")

        return id
    }

    /**
     * context를 이용하여 color 값을 구한다
     *
     * @param context Context
     * @param colorRes Int
     * @return Int
     */
    fun getColor(context: Context, @ColorRes colorRes: Int): Int {

        return ContextCompat.getColor(context, colorRes)
    }

    fun getDeviceModel(): String {
        val deviceProduct: String = Build.PRODUCT
        LogUtil.d("## getDeviceModel ## :: deviceProduct :: $deviceProduct")

        return deviceProduct
    }

    /**
     * start 부터 오늘 까지의 날짜 차이를 구함
     *
     * @param start String
     * @return Long
     */
    fun getElapsedDays(start: String): Long {
        val startDate: LocalDate = LocalDate.parse(start)
        // start must be an ISO date such as yyyy-MM-dd, or parsing throws. The count of whole days
        // is negative when start is after today.
        val elapsedDays = ChronoUnit.DAYS.between(startDate, getToday())

        LogUtil.e("############ [elapsed days :: $elapsedDays] ##############")

        return elapsedDays
    }

    fun getElapsedTime(start: String): Long {
        LogUtil.e("getElapsedTime :: start :: $start")
        // start must be an ISO local date-time. The result counts whole seconds from start to now
        // and is negative for a future start.
        val duration: Duration = Duration.between(LocalDateTime.parse(start), getTodayDateTime())
        LogUtil.e("getElapsedTime :: duration :: ${duration.seconds}")

        return duration.seconds
    }

    fun getLocalPrice(price: Int): String {
        // Uses the default locale's currency symbol and fraction digits, so the same Int prints
        // differently depending on the device locale.
        return NumberFormat.getCurrencyInstance(Locale.getDefault()).format(price)
    }

    /**
     * get locale
     *
     * @return String
     */
    fun getLocaleLanguage(): String {
        val locale = Locale.getDefault().toString()
        LogUtil.e("## getLocaleLanguage :: locale :: $locale")

        return locale
    }

    fun getPriceFormat(price: Int): String {
        // The pattern groups thousands and never shows decimals, so 1234567 becomes 1,234,567 with
        // an English grouping separator.
        val decimalFormat: DecimalFormat = DecimalFormat("#,##0")
        return decimalFormat.format(price)
    }

    fun getScreenSize(activity: Activity): IntArray {
        val dm: DisplayMetrics? = activity.resources?.displayMetrics
        // Returns the pixel width, then the height; both are 0 when the activity has no display
        // metrics.
        return if (dm != null) {
            intArrayOf(dm.widthPixels, dm.heightPixels)
        } else intArrayOf(0, 0)
    }

    fun getTimeZone(): String {

        // for example : +0900

        val localTime: String = SimpleDateFormat("Z", Locale.getDefault()).format(Calendar.getInstance(Locale.getDefault()).time)

        LogUtil.d("getTimezone :: localTime :: $localTime")

        val result = localTime.replace("GMT","")

        LogUtil.d("getTimezone :: time :: $result")

        return localTime
    }

    /**
     * 오늘 날짜 (java8 LocalDate)
     *
     * @return LocalDate
     */
    fun getToday(): LocalDate {

        return LocalDate.now()
    }

    fun getTodayDateTime(): LocalDateTime {

        return LocalDateTime.now()
    }

    fun <T: Base> jsonToObj(jsonStr: String?, clazz: Class<T>?): T? {

        return try {

            // Any Gson failure is recorded to Crashlytics and the caller receives null, so callers
            // must handle a null result.
            Gson().fromJson(jsonStr, clazz)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    fun makeDeviceId(context: Context):String {
        // This is the same ANDROID_ID that getAndroidId reads, with f- prepended.
        val deviceId = "f-${Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)}"

        LogUtil.e("##### device id :: $deviceId")

        return deviceId
    }



    fun objectToJsonString(obj: Any?): String {
        val jsonResult = Gson().toJson(obj)
        LogUtil.e("#### objectToJsonString :: jsonResult :: $jsonResult")

        return jsonResult
    }


    fun setStringClickableSpan(fullTxt: String, subString: String, color: Int, bold: Boolean? = false, underline: Boolean? = false, clickListener: BaseActivity.IListenerClickableSpan): SpannableString {

        val spannableString: SpannableString = SpannableString(fullTxt)
        // Only the first occurrence of subString is marked. subString must occur in fullTxt;
        // otherwise start is -1 and the span range is invalid.
        val start = fullTxt.indexOf(subString)
        val end = start + subString.length

        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                clickListener.onClickClickableSpan()
            }

            // Overriding the draw state replaces ClickableSpan's default link styling. The text
            // gets the given color and is underlined or faux-bolded only when those flags are
            // true; null counts as false.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isFakeBoldText = bold == true
                ds.isUnderlineText = underline == true
            }
        }

        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    /**
     * 보여주는 전체 문자열 중 특정 문자열 컬러의 문자열을 입혀서 리턴
     *
     * @param fullTxt String 전체 문자열
     * @param subString String 컬러를 입힐 문자열
     * @param color Int 컬러
     * @param bold Boolean
     * @param underline Boolean
     * @return SpannableString 리턴
     */
    fun setStringColor(fullTxt: String, subString: String, color: Int, bold: Boolean? = false, underline: Boolean? = false): SpannableString {

        val spannableString: SpannableString = SpannableString(fullTxt)
        val start = fullTxt.indexOf(subString)
        val end = start + subString.length

        // The color is always applied. Bold and underline are added as separate spans over the
        // same range, and a null flag counts as false.
        spannableString.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (bold == true)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (underline == true)
            spannableString.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    fun setStringSize(fullTxt: String, subString: String, size: Float): SpannableString {

        val spannableString: SpannableString = SpannableString(fullTxt)
        val start = fullTxt.indexOf(subString)
        val end = start + subString.length

        // size multiplies the surrounding text size, so 1.5f draws the substring at 150 percent.
        spannableString.setSpan(RelativeSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    fun stringToMessageJson(bodyString: String): Message? {
        LogUtil.d("stringToMessageJson :: bodyString :: $bodyString")
        val gson = Gson()

        return try {
            // A parse error, or a null result whose fields are then read for logging, ends in the
            // catch and returns null.
            val msg = gson.fromJson(bodyString, Message::class.java)

            LogUtil.d("## stringToMessageJson :: msg :: ${msg.msg}")
            LogUtil.d("## stringToMessageJson :: btn ok :: ${msg.btn_ok}")
            LogUtil.d("## stringToMessageJson :: btn cancel :: ${msg.btn_cancel}")

            msg
        } catch (e: Exception) {
            LogUtil.e("stringToMessageJson ERR :: ${e.message}")
            null
        }
    }

}
