/*
 * Supplies a set on demand: type 0 gives the shared immutable empty set, which rejects additions,
 * and any other type gives null.
 */
package unnamed;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider implements Provider<Set<Object>> {
    public final int type;

    public EmptySetProvider(int type) {
        this.type = type;
    }

    @Override // com.google.firebase.inject.Provider
    public final Set<Object> get() {
        switch (this.type) {
            case 0:
                return Collections.emptySet();
            default:
                return null;
        }
    }
}
