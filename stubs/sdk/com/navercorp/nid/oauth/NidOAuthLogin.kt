// Stand-in for the Naver login SDK's NidOAuthLogin: the profile call succeeds while the
// NaverIdLoginSDK stand-in has its local user signed in and fails when signed out; no network.
// The real SDK is not served by any registry.
package com.navercorp.nid.oauth

import android.os.Handler
import android.os.Looper
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.profile.NidProfileCallback
import com.navercorp.nid.profile.data.NidProfileResponse

class NidOAuthLogin {

    fun callProfileApi(callback: NidProfileCallback<NidProfileResponse>) {
        val handler = Handler(Looper.getMainLooper())
        if (NaverIdLoginSDK.getAccessToken() == null) {
            handler.post { callback.onFailure(401, "not signed in") }
            return
        }
        handler.post { callback.onSuccess(NidProfileResponse()) }
    }
}
