// Stand-in for the LINE SDK's Scope: the permission scopes the app asks for at sign-in.
// The real SDK is not served by any registry.
package com.linecorp.linesdk

class Scope private constructor(internal val code: String) {

    override fun toString(): String = code

    companion object {
        @JvmField
        val PROFILE = Scope("profile")

        @JvmField
        val OPENID_CONNECT = Scope("openid")

        @JvmField
        val OC_EMAIL = Scope("email")
    }
}
