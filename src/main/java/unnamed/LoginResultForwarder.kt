/*
 * Hands activity results from the Facebook callback registry to the login manager and returns its
 * handled flag.
 */
package unnamed

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager

class LoginResultForwarder(val loginManager: LoginManager) : CallbackManagerImpl.Callback {
    override fun onActivityResult(requestCode: Int, data: Intent?): Boolean {
        return loginManager.onActivityResult(requestCode, data)
    }

}
