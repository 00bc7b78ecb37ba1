/*
 * Adds one cell per element to an ImmutableTable.Builder, computing its row, column and value with
 * the three functions, called in that order.
 */
package unnamed;

import com.google.common.collect.ImmutableTable;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class TablePutConsumer implements BiConsumer {
    public final Function rowFunction;
    public final Function columnFunction;
    public final Function valueFunction;

    public TablePutConsumer(Function function, Function function2, Function function3) {
        this.rowFunction = function;
        this.columnFunction = function2;
        this.valueFunction = function3;
    }

    /**
     * Guava rejects null keys or values in put, and a repeated row-column pair fails later when
     * the table is built.
     */
    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        ((ImmutableTable.Builder) obj).put(rowFunction.apply(obj2), columnFunction.apply(obj2), valueFunction.apply(obj2));
    }
}
