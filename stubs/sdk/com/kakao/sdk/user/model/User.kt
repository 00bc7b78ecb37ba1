// Stand-in for the Kakao SDK's user profile model: only the fields the app reads, filled by the
// local UserApiClient stand-in with its one local user. The real SDK is not served by any registry.
package com.kakao.sdk.user.model

data class User(
    val id: Long?,
    val kakaoAccount: Account?,
)

data class Account(
    val email: String?,
    val emailNeedsAgreement: Boolean?,
)
