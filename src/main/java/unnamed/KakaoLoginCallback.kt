/*
 * Acts as a two-argument callback whose mode decides the meaning of receiver and data. Mode 0
 * handles a Kakao user info result: a returned user completes sign-in with the stored token's
 * access token, and an absent user logs the error. Other modes append a coroutine context element
 * to an array at a shared index. Every call returns Unit.
 */
package unnamed

import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.model.User
import com.galbelix.common.LogUtil
import com.galbelix.view.activity.BaseActivity
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class KakaoLoginCallback (
    val mode: Int,
    val receiver: Any?,
    val data: Any?
) : (Any?, Any?) -> Any? {

    override fun invoke(
        first: Any?,
        second: Any?
    ): Any? {
        when (mode) {
            // Result of the Kakao user info request
            0 -> {
                val activity = receiver as BaseActivity
                val oAuthToken = data as OAuthToken?
                val user = first as User?
                val error = second as Throwable?
                if (user != null) {
                    val id = user.id.toString()

                    LogUtil.e("id :: $id")

                    activity.requestSignInComplete(
                        "/auth/kakao_app",
                        oAuthToken!!.accessToken,
                        ""
                    )

                } else {
                    LogHelper.logError("# User 정보 요청 실패 :: ", error?.message, LogUtil)
                }
            }

            // Collects each context element into the array
            else -> {
                val contexts = receiver as Array<CoroutineContext?>
                val ref = data as Ref.IntRef
                val element = second as CoroutineContext.Element
                // Post-increment stores at the current index and then advances it, so the array
                // needs one slot per element visited.
                contexts[ref.element++] = element
            }
        }
        return Unit
    }
}
