/*
 * Combines two partial results of the same kind in one of fourteen branches picked by the type
 * fixed at construction, covering Guava collection builders, a BloomFilter, a Multiset and a
 * StatsAccumulator. Cases 3 and 5 return whatever the first builder's own d or b call returns, and
 * case 12 always throws. Every other branch returns the first argument itself, so the result is
 * never a new object. Arguments that don't match the branch fail with ClassCastException.
 */
package unnamed;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Multiset;
import com.google.common.hash.BloomFilter;
import com.google.common.math.StatsAccumulator;

import java.util.Arrays;
import java.util.function.BinaryOperator;

public final class BuilderMerger implements BinaryOperator {
    /**
     * Picks the branch; 13 and every value outside 0 to 12, negatives included, reach the
     * table-builder default.
     */
    public final int type;

    public BuilderMerger(int i) {
        this.type = i;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        switch (this.type) {
            // Guava's putAll ORs the other filter's bits in and throws IllegalArgumentException
            // unless both filters share size, hash count, strategy and funnel.
            case 0:
                BloomFilter bloomFilter = (BloomFilter) obj;
                BloomFilter bloomFilter2 = (BloomFilter) obj2;
                int i = BloomFilter.g;
                bloomFilter.putAll(bloomFilter2);
                return bloomFilter;
            case 1:
                ImmutableBiMap.Builder builder = (ImmutableBiMap.Builder) obj;
                builder.e((ImmutableBiMap.Builder) obj2);
                return builder;
            case 2:
                ImmutableRangeSet.Builder builder2 = (ImmutableRangeSet.Builder) obj;
                ImmutableRangeSet.Builder builder3 = (ImmutableRangeSet.Builder) obj2;
                // getClass() throws NullPointerException for a null first builder before
                // builder3.a is read.
                builder2.getClass();
                builder2.addAll(builder3.a);
                return builder2;
            case 3:
                return ((ImmutableSet.Builder) obj).d((ImmutableSet.Builder) obj2);
            case 4:
                ImmutableRangeMap.Builder builder4 = (ImmutableRangeMap.Builder) obj;
                ImmutableRangeMap.Builder builder5 = (ImmutableRangeMap.Builder) obj2;
                builder4.a.addAll(builder5.a);
                return builder4;
            case 5:
                return ((ImmutableMap.Builder) obj).b((ImmutableMap.Builder) obj2);
            case 6:
                ImmutableSortedSet.Builder builder6 = (ImmutableSortedSet.Builder) obj;
                builder6.e((ImmutableSortedSet.Builder) obj2);
                return builder6;
            case 7:
                ImmutableMultimap.Builder builder7 = (ImmutableListMultimap.Builder) obj;
                builder7.a((ImmutableListMultimap.Builder) obj2);
                return builder7;
            case 8:
                ImmutableMultimap.Builder builder8 = (ImmutableSetMultimap.Builder) obj;
                builder8.a((ImmutableSetMultimap.Builder) obj2);
                return builder8;
            case 9:
                ImmutableSortedMap.Builder builder9 = (ImmutableSortedMap.Builder) obj;
                ImmutableSortedMap.Builder builder10 = (ImmutableSortedMap.Builder) obj2;
                // Copies builder10's first c entries of f and g into builder9's f and g starting
                // at builder9.c, using the same offset and length for both so they stay aligned;
                // e.g. counts 3 and 2 give i2 = 5, so if f has length 4 both arrays are regrown to
                // the capacity ImmutableCollection.Builder.a(4, 5) returns, slots 3 and 4 are
                // written, and builder9.c becomes 5.
                int i2 = builder9.c + builder10.c;
                Object[] array = builder9.f;
                // Grow both backing arrays before appending the other builder's entries
                if (i2 > array.length) {
                    int newCapacity = ImmutableCollection.Builder.a(array.length, i2);
                    builder9.f = Arrays.copyOf(builder9.f, newCapacity);
                    builder9.g = Arrays.copyOf(builder9.g, newCapacity);
                }
                System.arraycopy(builder10.f, 0, builder9.f, builder9.c, builder10.c);
                System.arraycopy(builder10.g, 0, builder9.g, builder9.c, builder10.c);
                // Raising the count only after both copies keeps them writing at the same starting
                // offset.
                builder9.c += builder10.c;
                return builder9;
            // addAll adds occurrences, so counts sum: x twice in one and once in the other gives x
            // three times.
            case 10:
                Multiset multiset = (Multiset) obj;
                Multiset multiset2 = (Multiset) obj2;
                int i3 = ImmutableSortedMultiset.f;
                multiset.addAll(multiset2);
                return multiset;
            // Folds in the second accumulator's statistics as if its values had been added one by
            // one.
            case 11:
                StatsAccumulator statsAccumulator = (StatsAccumulator) obj;
                statsAccumulator.addAll((StatsAccumulator) obj2);
                return statsAccumulator;
            // Never merges: the first pair it is handed stops the operation with both values in
            // the message.
            case 12:
                throw new IllegalStateException("Conflicting values " + obj + " and " + obj2);
            default:
                ImmutableTable.Builder builder11 = (ImmutableTable.Builder) obj;
                ImmutableTable.Builder builder12 = (ImmutableTable.Builder) obj2;
                builder11.a.addAll(builder12.a);
                return builder11;
        }
    }
}
