/*
 * Resumes a suspended coroutine with the timestamp of the next display frame once the
 * Choreographer calls back.
 */
package unnamed;

import android.view.Choreographer;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

public final class FrameResumeCallback implements Choreographer.FrameCallback {
    public final CancellableContinuation<? super Long> continuation;

    public FrameResumeCallback(CancellableContinuation<? super Long> cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override // android.view.Choreographer.FrameCallback
    public void doFrame(long j) {
        HandlerDispatcher dispatcher = HandlerDispatcherKt.Main;
        MainCoroutineDispatcher main = Dispatchers.getMain();
        Long valueOf = Long.valueOf(j);
        // resumeUndispatched runs the continuation directly inside this callback when it was
        // waiting on that Main dispatcher, and dispatches it as usual otherwise; j is the frame
        // time in nanoseconds.
        this.continuation.resumeUndispatched(main, valueOf);
    }
}
