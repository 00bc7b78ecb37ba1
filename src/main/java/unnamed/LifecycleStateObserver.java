/*
 * Reacts to lifecycle events in one of three ways chosen by kind: 0 publishes each event's target
 * state into a MutableStateFlow, 1 sends the event itself into a ProducerScope channel, and any
 * other kind sets f on a SavedStateRegistry to true on ON_START and to false on ON_STOP.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                MutableStateFlow stateFlow = (MutableStateFlow) this.target;
                stateFlow.getClass();
                lifecycleOwner.getClass();
                event.getClass();
                // getTargetState maps an event to the state it leads to, so the flow holds states
                // and not events; for example, ON_START gives STARTED.
                stateFlow.setValue(event.getTargetState());
                return;
            case 1:
                ((ProducerScope) this.target).trySend_JP2dKIU(event);
                return;
            default:
                SavedStateRegistry registry = (SavedStateRegistry) this.target;
                int i = SavedStateRegistry.g;
                lifecycleOwner.getClass();
                event.getClass();
                // Events other than ON_START and ON_STOP leave f unchanged.
                if (event == Lifecycle.Event.ON_START) {
                    registry.f = true;
                    return;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    registry.f = false;
                    return;
                } else {
                    return;
                }
        }
    }

    public LifecycleStateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
