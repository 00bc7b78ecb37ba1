/*
 * Runs one of two deferred jobs picked by kind. Kind 0 starts a messaging service from the Context
 * and Intent via ServiceStarter.a() and returns its result. Other kinds run a stored Callable, put
 * its result in the LockOnGetVariable's field a, and count down the latch from its field b.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.facebook.internal.LockOnGetVariable;
import com.google.firebase.messaging.ServiceStarter;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class LatchOrServiceTask implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

    public LatchOrServiceTask(int i, Object obj, Object other) {
        this.kind = i;
        this.first = obj;
        this.second = other;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                return ServiceStarter.a().startMessagingService((Context) this.first, (Intent) this.second);
            default:
                LockOnGetVariable lockOnGetVariable = (LockOnGetVariable) this.first;
                Callable callable = (Callable) this.second;
                CountDownLatch countDownLatch = lockOnGetVariable.b;
                // The callable is null-checked before the try, so a null callable throws without
                // counting the latch down.
                callable.getClass();
                try {
                    lockOnGetVariable.a = callable.call();
                    return null;
                } finally {
                    if (countDownLatch != null) {
                        countDownLatch.countDown();
                    }
                }
        }
    }
}
