/*
 * Dialog listener whose OK button opens the system Settings screen. Cancel and dismiss do nothing.
 */
package com.galbelix.view.activity

import android.content.Intent

class GoogleSignInSettingsListener(private val activity: WebviewBaseActivity) :
    BaseActivity.IListenerDialog {

    override fun onClickOk() {
        val intent = Intent(android.provider.Settings.ACTION_SETTINGS)
        activity.startActivity(intent)
    }

    override fun onClickCancel() {
    }

    override fun onCancel() {
    }
}
