/*
 * Supplies a Bundle when saved state is collected, with kind choosing the source: 0 an activity
 * through ComponentActivity.c, 1 a FragmentManager through Q(), and any other kind a
 * SavedStateHandle through SavedStateHandle.a.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateSaver implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final Object target;

    public SavedStateSaver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                return ComponentActivity.c((ComponentActivity) this.target);
            case 1:
                return ((FragmentManager) this.target).Q();
            default:
                return SavedStateHandle.a((SavedStateHandle) this.target);
        }
    }
}
