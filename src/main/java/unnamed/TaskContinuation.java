/*
 * Chains Bolts tasks while honoring an optional cancellation token, in three modes chosen by type.
 * Types 0 and 1 turn a cancelled token, a faulted task or a cancelled task into a cancelled or
 * failed result and otherwise run the stored continuation. Any other type copies the task's
 * outcome into a stored TaskCompletionSource and returns null.
 */
package unnamed;

import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;

public final class TaskContinuation<TResult, TOut> implements Continuation<TResult, Task<TOut>> {
    public final int type;
    /**
     * May be null, which skips the cancellation check.
     */
    public final CancellationToken cancellationToken;
    public final Object target;

    public TaskContinuation(CancellationToken cancellationToken, Object target, int type) {
        this.type = type;
        this.cancellationToken = cancellationToken;
        this.target = target;
    }

    @Override // com.facebook.bolts.Continuation
    public final Task<TOut> then(Task<TResult> task) {
        switch (this.type) {
            case 0:
                Continuation continuation = (Continuation) this.target;
                // getClass() makes a null task throw NullPointerException before any other check.
                task.getClass();
                CancellationToken cancellationToken = this.cancellationToken;
                // The token is checked first, so a requested cancellation wins even over a faulted
                // task.
                if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
                    return Task.Companion.cancelled();
                }
                if (task.isFaulted()) {
                    return Task.Companion.forError(task.getError());
                }
                if (task.isCancelled()) {
                    return Task.Companion.cancelled();
                }
                // continueWithTask expects the continuation to return a Task and yields that
                // Task's outcome, while case 1's continueWith wraps the continuation's plain
                // return value.
                return (Task) task.continueWithTask(continuation);
            case 1:
                Continuation continuation2 = (Continuation) this.target;
                task.getClass();
                CancellationToken cancellationToken2 = this.cancellationToken;
                if (cancellationToken2 != null && cancellationToken2.isCancellationRequested()) {
                    return Task.Companion.cancelled();
                }
                if (task.isFaulted()) {
                    return Task.Companion.forError(task.getError());
                }
                if (task.isCancelled()) {
                    return Task.Companion.cancelled();
                }
                return (Task) task.continueWith(continuation2);
            // A completion source can be completed only once, so running this twice against the
            // same source throws.
            default:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
                taskCompletionSource.getClass();
                CancellationToken cancellationToken3 = this.cancellationToken;
                if (cancellationToken3 != null && cancellationToken3.isCancellationRequested()) {
                    taskCompletionSource.setCancelled();
                } else if (task.isCancelled()) {
                    taskCompletionSource.setCancelled();
                } else if (task.isFaulted()) {
                    taskCompletionSource.setError(task.getError());
                } else {
                    taskCompletionSource.setResult(task.getResult());
                }
                return null;
        }
    }
}
