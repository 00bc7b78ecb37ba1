/*
 * Holds the display state of a viewer screen as LiveData for the UI to observe. Each value lives
 * in a private MutableLiveData and is exposed only as read-only LiveData. The setters fill these
 * values from a ResDetailViewer reply, a pair of URLs or a tooltip request. They assign through
 * .value, so they must be called on the main thread.
 */
package com.galbelix.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galbelix.common.LogUtil
import com.galbelix.network.vo.ResDetailViewer
import javax.inject.Inject

class ViewerViewModel @Inject constructor() : ViewModel() {

    private val urlsSource by lazy { MutableLiveData<Array<String>>() }
    val urls: LiveData<Array<String>> = urlsSource

    private val btnReverseSource by lazy { MutableLiveData<Boolean>()}
    var btnReverse : LiveData<Boolean> = btnReverseSource

    private val enabledPrevSource by lazy { MutableLiveData<Boolean>() }
    var enabledPrev : LiveData<Boolean> = enabledPrevSource

    private val enabledNextSource by lazy { MutableLiveData<Boolean>()}
    var enabledNext : LiveData<Boolean> = enabledNextSource

    private val titleSource by lazy { MutableLiveData<String>() }
    var title : LiveData<String> = titleSource

    private val epiTitleSource by lazy { MutableLiveData<String>() }
    var epiTitle : LiveData<String> = epiTitleSource

    private val reloadUrlSource by lazy { MutableLiveData<String>() }
    var reloadUrl : LiveData<String> = reloadUrlSource

    private val tooltipShowSource by lazy { MutableLiveData<Boolean>() }
    var tooltipShow : LiveData<Boolean> = tooltipShowSource

    fun setDetailInfo(result: ResDetailViewer) {
        LogUtil.d("## setDetailInfo :: $result")

        titleSource.value = result.title
        epiTitleSource.value = result.sub_title
        // Drops the first character, so "/ep/3" becomes "ep/3"; a null episode_url leaves
        // reloadUrl unchanged, and an empty one makes substring throw.
        result.episode_url?.let { url ->
            reloadUrlSource.value = url.substring(1)
        }
        // Each flag is true only on an exact match; any other nextBtnDir, or any enable value
        // other than 1, gives false.
        btnReverseSource.value = result.nextBtnDir == "L"
        enabledPrevSource.value = result.enable_prev == 1
        enabledNextSource.value = result.enable_next == 1
    }

    fun setDetailUrl(url: String, originalUrl: String = "") {
        LogUtil.i("## setDetailUrl :: url :: $url | original url :: $originalUrl")

        // Index 0 holds url and index 1 holds originalUrl, which is empty when omitted.
        urlsSource.value = arrayOf(url, originalUrl)
    }

    fun setTooltipStateOn() {
        LogUtil.d("## setTooltipStateOn ##")

        tooltipShowSource.value = true
    }
}
