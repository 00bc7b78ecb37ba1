/*
 * A main-looper Handler that forwards each Message to a WebviewBaseActivity held only through a
 * weak reference, so queued messages do not keep the activity alive.
 */
package com.galbelix.helper

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.galbelix.view.activity.WebviewBaseActivity
import java.lang.ref.WeakReference

class JSHandler(activity: WebviewBaseActivity) : Handler(Looper.getMainLooper()) {

    private val activityRef: WeakReference<WebviewBaseActivity>

    init {
        activityRef = WeakReference(activity)
    }

    override fun handleMessage(msg: Message) {

        val activity = activityRef.get()
        // If the activity has already been garbage-collected, the message is silently dropped.
        activity?.handleMessage(msg)

    }

}
