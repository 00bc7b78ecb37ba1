/*
 * Acts as a ComponentFactory whose result is chosen by the index given at construction, and create
 * switches on that index each time it is called. Indexes 0 to 3 ignore the container and return
 * executor objects. Indexes 4 to 13 pass the container to static methods of the installations,
 * sessions and transport registrars. Any index other than 0 to 12 falls through to the same call
 * as 13, so an index that does not match the registering code silently yields a component of
 * another type.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

public final class ComponentRegistrarFactory implements ComponentFactory {
    /**
     * Fixed for the life of the factory and read on every create call, so one instance always
     * produces the same kind of component.
     */
    public final int index;

    public ComponentRegistrarFactory(int i) {
        this.index = i;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        switch (this.index) {
            case 0:
                // The casts in cases 0 to 2 make a held value of another type fail here with
                // ClassCastException rather than later at the consumer.
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 1:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 2:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 3:
                return UiExecutor.INSTANCE;
            case 4:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            case 5:
                return FirebaseSessionsRegistrar.f(componentContainer);
            case 6:
                return FirebaseSessionsRegistrar.e(componentContainer);
            case 7:
                return FirebaseSessionsRegistrar.d(componentContainer);
            case 8:
                return FirebaseSessionsRegistrar.c(componentContainer);
            case 9:
                return FirebaseSessionsRegistrar.a(componentContainer);
            case 10:
                return FirebaseSessionsRegistrar.b(componentContainer);
            case 11:
                return TransportRegistrar.c(componentContainer);
            case 12:
                return TransportRegistrar.b(componentContainer);
            case 13:
            default:
                return TransportRegistrar.a(componentContainer);
        }
    }
}
