/*
 * Which constructor runs fixes the role: the first makes an activity-result callback, the second
 * an upload critical section. Both roles reuse the same three fields with different types, so
 * calling the other role's method throws ClassCastException.
 */
package unnamed

import android.content.Intent
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import kotlin.jvm.internal.Ref

/**
 * Either forwards an activity result to a [CallbackManager] and unregisters its launcher,
 * or reschedules an upload inside a critical section.
 */
class TransportCallback : ActivityResultCallback<Any>, SynchronizationGuard.CriticalSection<Any?> {
    val _self: Any?
    val attemptNumber: Int
    val context: Any

    /**
     * Here attemptNumber carries the request code and context the reference holding the launcher.
     */
    constructor(self: CallbackManager?, requestCode: Int, result: Ref.ObjectRef<*>) {
        this._self = self
        this.attemptNumber = requestCode
        this.context = result
    }

    constructor(uploader: Uploader, transportContext: TransportContext, attemptNumber: Int) {
        this._self = uploader
        this.context = transportContext
        this.attemptNumber = attemptNumber
    }

    /**
     * Calls schedule on the uploader's d with the next attempt number, so attempt 2 is scheduled
     * as 3; null is the section's result.
     */
    override fun execute(): Any? {
        (_self as Uploader).d.schedule(
            context as TransportContext,
            attemptNumber + 1,
        )
        return null
    }

    override fun onActivityResult(result: Any) {

        // A null manager is replaced by a new CallbackManagerImpl.
        val callbackManager = (_self as CallbackManager?) ?: CallbackManagerImpl()
        @Suppress("UNCHECKED_CAST")
        val activityResultLauncher = context as Ref.ObjectRef<Any?>
        // The pair's first item is the result code as a Number, its second the Intent or null.
        val _result = result as Pair<*, *>
        callbackManager.onActivityResult(
            attemptNumber,
            (_result.first as Number).toInt(),
            _result.second as Intent?,
        )
        (activityResultLauncher.element as ActivityResultLauncher<*>?)?.let { self ->
            synchronized(self) {
                // Unregistering and clearing the reference under the launcher's lock means a later
                // result finds null and skips this step.
                self.unregister()
                activityResultLauncher.element = null
            }
        }
    }
}
