/*
 * Applies one of two conversions picked by kind. Kind 0 passes the stored Comparator and the
 * argument multiset's entries to ImmutableSortedMultiset.h and returns the result. Any other kind
 * ignores the argument and returns the target of the stored SwitchFunction.
 */
package unnamed;

import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.Multiset;

import java.util.Comparator;
import java.util.function.Function;

public final class MultisetFunction implements Function {
    public final int kind;
    public final Object source;

    public MultisetFunction(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Comparator comparator = (Comparator) this.source;
                Multiset multiset = (Multiset) obj;
                int i = ImmutableSortedMultiset.f;
                return ImmutableSortedMultiset.h(comparator, multiset.entrySet());
            default:
                return ((SwitchFunction) this.source).target;
        }
    }
}
