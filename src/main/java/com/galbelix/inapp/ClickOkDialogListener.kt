/*
 * Dialog callback that, on OK, logs the tap and closes the purchase screen through finishPurchase;
 * both cancel callbacks do nothing.
 */
package com.galbelix.inapp

import com.galbelix.common.LogUtil
import com.galbelix.view.activity.BaseActivity

class ClickOkDialogListener(private val activity: PurchaseConsumeActivity): BaseActivity.IListenerDialog {
    override fun onClickOk() {
        LogUtil.e("# click ok" )
        activity.finishPurchase()
    }
    override fun onClickCancel() {}
    override fun onCancel() {}
}
