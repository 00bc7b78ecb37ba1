/*
 * Receives the coin plan that the adapter highlights as selected.
 */
package com.galbelix.inapp

import com.galbelix.network.vo.ResInAppInfo

interface IListenerClickedConsumeItem {
    fun onClickedConsumeItem(inAppInfo: ResInAppInfo.InAppConsumableInfo)
}
