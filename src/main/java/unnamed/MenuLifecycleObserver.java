/*
 * Adds a MenuProvider to a MenuHostHelper when the lifecycle owner reaches the target state, and
 * takes it off again when the owner leaves that state or is destroyed.
 */
package unnamed;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class MenuLifecycleObserver implements LifecycleEventObserver {
    public final MenuHostHelper menuHost;
    public final MenuProvider menuProvider;
    public final Lifecycle.State state;

    public MenuLifecycleObserver(MenuHostHelper menuHostHelper, Lifecycle.State state, MenuProvider menuProvider) {
        this.menuHost = menuHostHelper;
        this.state = state;
        this.menuProvider = menuProvider;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // upTo gives the event that enters the state, and downFrom gives the one that leaves it.
        // For STARTED, ON_START adds the provider and ON_STOP detaches it through menuHost.b and
        // menuHost.a.
        if (event == Lifecycle.Event.upTo(this.state)) {
            this.menuHost.addMenuProvider(this.menuProvider);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            this.menuHost.removeMenuProvider(this.menuProvider);
        } else if (event == Lifecycle.Event.downFrom(this.state)) {
            this.menuHost.b.remove(this.menuProvider);
            this.menuHost.a.run();
        }
    }
}
