package com.galbelix.view.activity

/**
 * Listener for a Google sign-in dialog that takes no action.
 */
class GoogleSignInNoOpListener : BaseActivity.IListenerDialog {
    override fun onClickCancel() {}
    override fun onCancel() {}
    override fun onClickOk() {}
}
