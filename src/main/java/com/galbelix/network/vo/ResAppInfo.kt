package com.galbelix.network.vo

import android.content.Context
import com.galbelix.AppController
import com.galbelix.common.AppPreferences
import com.galbelix.common.LogUtil
import org.json.JSONObject
import unnamed.ErrorLogger

class ResAppInfo(context: Context) {

    /**
     * JSON keys, matching the query parameter names sent by CommonRequestInterceptor.
     */
    private val mDeviceId = "device_id"
    private val mModel = "model"
    private val mTimeZone = "timezone"
    private val mAppVer = "app_ver"
    private val mOsVer = "os_ver"

    val appPref = AppPreferences(context)

    /**
     * Returns the device fields as a JSON string, or an empty string if building it throws.
     */
    fun toJSON(): String {
        val jsonObj = JSONObject()

        try {
            jsonObj.put(mDeviceId, appPref.deviceId)
            jsonObj.put(mModel, appPref.deviceModel)
            jsonObj.put(mTimeZone, AppController.globalApplication.timeZone)
            jsonObj.put(mAppVer, AppController.globalApplication.appVer)
            jsonObj.put(mOsVer, AppController.globalApplication.deviceOsVer)

            return jsonObj.toString()
        } catch (ex: Exception) {
            ErrorLogger.logWithPrefix("ResAppInfo :: EXCEPTION :: ", ex.message, LogUtil)
            return ""
        }
    }
}
