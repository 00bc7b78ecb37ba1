package com.kakao.sdk.common.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Builds the serializer for the sealed class 'KakaoSdkError' and its subclasses ApiError, AppsError and AuthError.
 * @suppress
 */
internal object KakaoSdkErrorCachedSerializerDelegate : Function0<KSerializer<com.kakao.sdk.common.model.KakaoSdkError>> {
	/**
	 * Both arrays pair up by index, so a new subclass must be added to each at the same position.
	 */
	override operator fun invoke() = SealedClassSerializer(
	    "com.kakao.sdk.common.model.KakaoSdkError",
	    KakaoSdkError::class,
	    arrayOf(ApiError::class, AppsError::class, AuthError::class),
	    arrayOf(ApiError.serializer(), AppsError.serializer(), AuthError.serializer())
    )
}
