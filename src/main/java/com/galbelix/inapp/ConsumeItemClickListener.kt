package com.galbelix.inapp

import android.os.SystemClock
import com.galbelix.network.vo.ResInAppInfo

/**
 * Listener for clicks on a consumable item [ResInAppInfo.InAppConsumableInfo]
 *
 * @param activity : purchase activity
 */
class ConsumeItemClickListener(private val activity: PurchaseConsumeActivity): IListenerClickedConsumeItem {

    /**
     * Stores the choice and a monotonic click time that wall-clock changes cannot shift.
     */
    override fun onClickedConsumeItem(inAppInfo: ResInAppInfo.InAppConsumableInfo) {
        activity.run {
            selectedConsumableInfo = inAppInfo
            clickedTimeMillis = SystemClock.elapsedRealtime()
        }
    }
}
