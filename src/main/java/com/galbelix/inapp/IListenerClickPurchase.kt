/*
 * Declares a single-method callback that receives one consumable in-app item's info.
 */
package com.galbelix.inapp

import com.galbelix.network.vo.ResInAppInfo

interface IListenerClickPurchase {
    fun onClickedPurchase(inAppInfo: ResInAppInfo.InAppConsumableInfo)

}
