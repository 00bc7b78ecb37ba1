package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.Maps;

/**
 * Maps.EntryTransformer that applies the wrapped function to each entry's value. Every kind gives
 * the same result, and the key never affects it.
 */
public final class EntryFunctionTransformer implements Maps.EntryTransformer {

    public final Function function;
    public final int kind;

    public EntryFunctionTransformer(Function function, int i) {
        this.kind = i;
        this.function = function;
    }

    @Override // com.google.common.collect.Maps.EntryTransformer
    public Object transformEntry(Object key, Object value) {
        Function function = this.function;
        switch (this.kind) {
            case 0:
                return function.apply(value);
            case 1:
                return function.apply(value);
            case 2:
                return function.apply(value);
            case 3:
                return function.apply(value);
            default:
                return function.apply(value);
        }
    }
}
