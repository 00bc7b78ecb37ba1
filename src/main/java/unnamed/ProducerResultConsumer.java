/*
 * Forwards each ProfilingResult it receives into a coroutine channel.
 */
package unnamed;

import android.os.ProfilingResult;

import java.util.Objects;
import java.util.function.Consumer;

import kotlinx.coroutines.channels.ProducerScope;

public final class ProducerResultConsumer implements Consumer {
    public final ProducerScope scope;

    public ProducerResultConsumer(ProducerScope producerScope) {
        this.scope = producerScope;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ProfilingResult result = (ProfilingResult) obj;
        Objects.requireNonNull(result);
        // trySend never suspends; if the channel is full or closed it returns a failure that is
        // ignored here, so the result is dropped.
        this.scope.trySend_JP2dKIU(result);
    }
}
