// Stand-in for the Kakao SDK's OAuthToken: holds the access token that the local UserApiClient
// stand-in generates at sign-in. The real SDK is not served by any registry.
package com.kakao.sdk.auth.model

data class OAuthToken(val accessToken: String)
