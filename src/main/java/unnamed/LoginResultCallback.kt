/*
 * Two-argument callback whose behavior depends on caseIndex. In case 0 the arguments are a Kakao
 * OAuthToken and an error. With a token, it requests the user through UserApiClient.me using a
 * KakaoLoginCallback, and without one it classifies the error only for logging. That case always
 * returns Unit. Any other index passes both arguments to the wrapped Function2 and returns the
 * second argument as it was given.
 */
package unnamed

import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.AuthError
import com.kakao.sdk.common.model.AuthErrorCause
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.UserApiClient
import com.galbelix.common.LogUtil
import com.galbelix.view.activity.BaseActivity

// caseIndex 0 handles the Kakao login result; any other index forwards (index, value) to a wrapped function.
class LoginResultCallback(val target: Any?, val caseIndex: Int) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        return when (caseIndex) {
            0 -> {
                val activity = target as BaseActivity
                val token = p1 as OAuthToken?
                val error = p2 as Throwable?
                if (token != null) {
                    ErrorLogger.logLabeled("로그인 성공 token :: ", "****", LogUtil)
                    UserApiClient.instance.me(
                        callback = KakaoLoginCallback(0, activity, token)
                    )
                } else {
                    // Handle error during login
                    ErrorLogger.logLabeled("error :: ", error?.toString(), LogUtil)
                    // Order matters because the specific ClientError and AuthError causes must be
                    // tested before the bare type checks, which would otherwise match first. No
                    // branch changes activity state.
                    when {
                        error is ClientError && error.reason == ClientErrorCause.Cancelled -> {
                            // Handle login cancellation (back button)
                            LogUtil.d("취소됨 back button")
                        }

                        error is ClientError && error.reason == ClientErrorCause.NotSupported -> {
                            // Handle unsupported feature (e.g., Kakao Talk not installed)
                            LogUtil.d("지원되지 않음 (카톡 미설치)")
                        }

                        error is AuthError && error.reason == AuthErrorCause.AccessDenied -> {
                            // Handle user denial of authentication
                            LogUtil.d("동의 취소")
                        }

                        error is ClientError -> {
                            // Handle other client errors
                            LogUtil.d("기타 클라이언트 에러")
                        }

                        error is AuthError -> {
                            // Handle other authentication errors
                            LogUtil.d("기타 인증 에러")
                        }

                        else -> {
                            // Handle unknown errors
                            LogUtil.d("기타 ERROR")
                        }
                    }
                }
                Unit
            }

            else -> {
                val function = target as Function2<Any?, Any?, Any?>
                // p1 must be an Int or this cast throws, and the wrapped function's own return
                // value is discarded.
                val index = p1 as Int
                function.invoke(index, p2)
                p2
            }
        }
    }
}
