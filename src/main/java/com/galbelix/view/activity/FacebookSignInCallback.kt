/*
 * Handles the Facebook login result for a WebviewBaseActivity. When the token has not expired, it
 * runs a Graph "me" request. Once that request finishes, it sends only the access token to
 * "/auth/facebook_app", with an empty code. Cancel and error reset isSnsSignInInProgress.
 */
package com.galbelix.view.activity

import android.os.Bundle

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.galbelix.common.LogUtil

class FacebookSignInCallback(private val activity: WebviewBaseActivity) :
    FacebookCallback<LoginResult> {

    override fun onSuccess(loginResult: LoginResult) {
        LogUtil.d("signInFacebook :: onSuccess :: loginResult.getAccessToken :: ${loginResult.accessToken}")

        // An expired token ends here without any server request.
        if (loginResult.accessToken.isExpired) {
            return
        }

        val accessToken = loginResult.accessToken.token

        LogUtil.i("== accessToken :: ${accessToken.isNotEmpty()}")

        // The callback ignores both the returned object and the response, so the requested fields
        // never reach the sign-in call.
        val request = GraphRequest.newMeRequest(
            loginResult.accessToken
        ) { _, _ ->
            activity.requestSignInComplete("/auth/facebook_app", accessToken, "")
        }

        val parameters = Bundle()
        parameters.putString("fields", "id, name, email")
        request.parameters = parameters
        request.executeAsync()
    }

    override fun onCancel() {
        LogUtil.d("## signInFacebook :: onCancel")
        activity.isSnsSignInInProgress = false
    }

    override fun onError(error: FacebookException) {
        LogUtil.d("## signInFacebook :: onError :: $error")
        activity.isSnsSignInInProgress = false
    }
}
