/*
 * Swallows any delivered signal once registered with Signal.handle, replacing its default action.
 */
package unnamed;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class QuietSignalHandler implements SignalHandler {
    @Override // sun.misc.SignalHandler
    public void handle(Signal signal) {
        // Ignores the signal.
    }
}
