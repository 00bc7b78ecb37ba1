/*
 * Network-error dialog callback: pressing OK logs it and ends the purchase screen via
 * finishPurchase, while cancel and dismissal are ignored.
 */
package com.galbelix.inapp

import com.galbelix.common.LogUtil
import com.galbelix.view.activity.BaseActivity

class NetworkErrorDialogListener( private val activity: PurchaseConsumeActivity ): BaseActivity.IListenerDialog {

    override fun onClickOk() {
        LogUtil.e("# network error : onclick ok!" )
        activity.finishPurchase()
    }
    override fun onClickCancel() {}
    override fun onCancel() {}
}
