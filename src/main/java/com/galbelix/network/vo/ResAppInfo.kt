/*
 * Serialises device identity and version details into a JSON string, taking device id and model
 * from preferences and the time zone and versions from the application object.
 */
package com.galbelix.network.vo

import android.content.Context
import com.galbelix.AppController
import com.galbelix.common.AppPreferences
import com.galbelix.common.LogUtil
import org.json.JSONObject
import unnamed.ErrorLogger

class ResAppInfo(context: Context) {

    private val keyDeviceId = "device_id"
    private val keyModel = "model"
    private val keyTimeZone = "timezone"
    private val keyAppVer = "app_ver"
    private val keyOsVer = "os_ver"

    val appPref = AppPreferences(context)

    fun toJSON(): String {
        val jsonObj = JSONObject()

        try {
            // Android's JSONObject removes a key when put receives null, so a missing preference
            // leaves its key out.
            jsonObj.put(keyDeviceId, appPref.deviceId)
            jsonObj.put(keyModel, appPref.deviceModel)
            jsonObj.put(keyTimeZone, AppController.globalApplication.timeZone)
            jsonObj.put(keyAppVer, AppController.globalApplication.appVer)
            jsonObj.put(keyOsVer, AppController.globalApplication.deviceOsVer)

            return jsonObj.toString()
        } catch (ex: Exception) {
            ErrorLogger.logWithPrefix("ResAppInfo :: EXCEPTION :: ", ex.message, LogUtil)
            return ""
        }
    }
}
