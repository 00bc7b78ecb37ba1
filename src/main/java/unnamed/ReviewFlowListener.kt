package unnamed

import com.galbelix.common.LogUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

/**
 * The in-app review flow has ended; Play tells nothing of what the user did, so it is only logged.
 */
class ReviewFlowListener : OnCompleteListener<Void>, OnFailureListener {
    override fun onComplete(task: Task<Void>) {
        LogUtil.d("Review Flow is completed :: ${task.isSuccessful}")
    }

    override fun onFailure(e: Exception) {
        LogUtil.e("Review Flow is FAILED!!! ::: ${e.message}")
    }
}
