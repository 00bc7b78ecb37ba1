/*
 * Creates a new non-fair Semaphore with the configured permit count on each get call, so no two
 * callers share one.
 */
package unnamed;

import com.google.common.base.Supplier;

import java.util.concurrent.Semaphore;

public final class SemaphoreSupplier implements Supplier {
    public final int permits;

    public final Object get() {
        return new Semaphore(this.permits, false);
    }

    public SemaphoreSupplier(int permits) {
        this.permits = permits;
    }
}
