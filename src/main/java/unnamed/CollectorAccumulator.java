/*
 * Adds one element to a mutable container whose kind is chosen by the type given at construction:
 * a Bloom filter, Guava list, set, range set or sorted set builders, or a StatsAccumulator that
 * either absorbs another accumulator or records one number.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Range;
import com.google.common.hash.BloomFilter;
import com.google.common.math.StatsAccumulator;

import java.util.function.BiConsumer;

public final class CollectorAccumulator implements BiConsumer {
    public final int type;

    public CollectorAccumulator(int i) {
        this.type = i;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                ((BloomFilter) obj).put(obj2);
                return;
            case 1:
                ((ImmutableList.Builder) obj).add(obj2);
                return;
            case 2:
                ((ImmutableSet.Builder) obj).add(obj2);
                return;
            case 3:
                ((ImmutableRangeSet.Builder) obj).add((Range) obj2);
                return;
            case 4:
                ((ImmutableSortedSet.Builder) obj).add(obj2);
                return;
            // Merges a whole StatsAccumulator rather than a single value.
            case 5:
                ((StatsAccumulator) obj).addAll((StatsAccumulator) obj2);
                return;
            // Any other type records a Number as a double, e.g. Integer 3 becomes 3.0; a null
            // element throws NullPointerException.
            default:
                ((StatsAccumulator) obj).add(((Number) obj2).doubleValue());
                return;
        }
    }
}
