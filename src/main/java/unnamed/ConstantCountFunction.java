package unnamed;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSortedMultiset;

import java.util.function.ToIntFunction;

/**
 * Counting function that always returns 1, whatever the input and kind.
 */
public final class ConstantCountFunction implements ToIntFunction {
    public final int kind;

    public ConstantCountFunction(int i) {
        this.kind = i;
    }

    @Override // java.util.function.ToIntFunction
    public int applyAsInt(Object obj) {
        int kind = this.kind;
        int count = 1;
        if (kind != 0) {
            count = ImmutableSortedMultiset.f;
        } else {
            int ignored = ImmutableMultiset.d;
        }
        return 1;
    }
}
