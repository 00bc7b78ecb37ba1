/*
 * Wraps a Firebase component's own factory so each instance it creates is built inside a named
 * trace section.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.tracing.FirebaseTrace;

public final class TracedComponentFactory<T> implements ComponentFactory<T> {
    public final String traceName;
    public final Component<T> component;

    public TracedComponentFactory(String traceName, Component<T> component) {
        this.traceName = traceName;
        this.component = component;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public T create(ComponentContainer componentContainer) {
        try {
            FirebaseTrace.pushTrace(this.traceName);
            return this.component.getFactory().create(componentContainer);
        } finally {
            FirebaseTrace.popTrace();
        }
    }
}
