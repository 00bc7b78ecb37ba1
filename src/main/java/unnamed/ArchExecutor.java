/*
 * Routes each task by the fixed kind code: 0 posts it to the main thread via ArchTaskExecutor, 1
 * sends it to that executor's disk-IO pool, and any other value runs it on the calling thread.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class ArchExecutor implements Executor {
    public final int kind;

    public ArchExecutor(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                ArchTaskExecutor.getInstance().postToMainThread(runnable);
                return;
            case 1:
                ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
                return;
            // Runs inline, so execute returns only once the task has finished.
            case 2:
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
