/*
 * Reports an age-range signal to the server and records whether the server accepted it. ageCheck
 * builds an API service inside viewModelScope and sends the device id, OS and app versions,
 * language and every field of the AgeSignalsDomain. The reply is handled asynchronously through a
 * Retrofit callback. The only preference it writes is appPref.isAgeSignalsVerified.
 */
package com.galbelix.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbelix.AppController
import com.galbelix.age.AgeSignalsDomain
import com.galbelix.common.AppPreferences
import com.galbelix.common.LogUtil
import com.galbelix.network.RetrofitBuilderGlobal
import com.galbelix.network.vo.ResBase
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ErrorLogger
import unnamed.StringUtils

class MainViewModel @Inject constructor(
    val appPref : AppPreferences
) : ViewModel() {

    /**
     * Returns at once without a result; the outcome shows only later, through isAgeSignalsVerified
     * and the logs.
     */
    fun ageCheck(ageRange: AgeSignalsDomain) {

        viewModelScope.launch {
            // Each call makes a new builder and service, passing whatever setLocale() returns.
            val retrofitBuilder = RetrofitBuilderGlobal(AppController.globalApplication.setLocale())
            val apiService = retrofitBuilder.apiService

            viewModelScope.launch {

                val call =
                    apiService.requestAgeSignals(
                        appPref.deviceId,
                        AppController.globalApplication.deviceOsVer,
                        AppController.globalApplication.appVer,
                        appPref.language,
                        ageRange.ageRangeSource,
                        ageRange.ageLower,
                        ageRange.ageUpper,
                        ageRange.significantChangeApprovalDate,
                        ageRange.installId)


                // enqueue runs the request off the calling coroutine; if requestAgeSignals returns
                // null, nothing is sent and nothing is logged.
                call?.enqueue(object : Callback<ResBase> {
                    override fun onResponse(call: Call<ResBase>, response: Response<ResBase>) {

                        // Only a body whose resultCode is exactly "201" sets the flag, and it is
                        // never set back to false here; any other code, or a null body, takes the
                        // error branch and logs that code, or null.
                        if (response.body()?.resultCode == "201") {
                            appPref.isAgeSignalsVerified = true

                            LogUtil.d("## requestAgeSignals :: SUCCESS " + ageRange.ageRangeSource + " " +
                                    ageRange.ageLower + " " + ageRange.ageUpper + " " +
                                    ageRange.significantChangeApprovalDate + " " +
                                    ageRange.installId)
                        } else {
                            ErrorLogger.logConcat(
                                "## requestAgeSignals :: ERROR ", response.body()?.resultCode,
                                LogUtil
                            )
                        }
                    }

                    // Reached when no response arrives at all, for example with no network; the
                    // flag is left as it was.
                    override fun onFailure(call: Call<ResBase>, t: Throwable) {
                        StringUtils.logConcat(
                            "## requestAgeSignals :: FAILURE :: ", t.message,
                            LogUtil
                        )
                    }
                })
            }
        }
    }
}
