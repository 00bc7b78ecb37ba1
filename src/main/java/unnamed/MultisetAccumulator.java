/*
 * Accumulates elements into a Guava Multiset, adding the key computed from each element with the
 * count computed from that same element.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.Multiset;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public final class MultisetAccumulator implements BiConsumer {
    public final Function keyFunction;
    public final ToIntFunction countFunction;

    public MultisetAccumulator(Function function, ToIntFunction toIntFunction) {
        this.keyFunction = function;
        this.countFunction = toIntFunction;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object element) {
        Multiset multiset = (Multiset) obj;
        int i = ImmutableSortedMultiset.f;
        // A null key throws NullPointerException via checkNotNull. Key "a" with count 3 adds three
        // occurrences of "a", and count 0 leaves the multiset unchanged.
        multiset.add(Preconditions.checkNotNull(this.keyFunction.apply(element)), this.countFunction.applyAsInt(element));
    }
}
