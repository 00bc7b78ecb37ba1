package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Range;
import com.google.common.collect.Table;
import com.google.common.collect.Tables;
import com.google.common.net.MediaType;
import com.google.common.util.concurrent.ClosingFuture;

import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class MultiFunction implements Function {
    public final int kind;

    public MultiFunction(int i) {
        this.kind = i;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((ClosingFuture) obj).c;
            case 1:
                return ((Iterable) obj).iterator();
            case 2:
                return ((Range) obj).b;
            case 3:
                return ((Range) obj).a;
            case 4:
                // Quotes the value unless it is a non-empty token
                String value = (String) obj;
                if (!MediaType.h.matchesAllOf(value) || value.isEmpty()) {
                    // Length plus 16 leaves room for the two quotes and a few escapes; more
                    // escapes still work because the builder grows.
                    StringBuilder builder = new StringBuilder(value.length() + 16);
                    builder.append('"');
                    for (int i = 0; i < value.length(); i++) {
                        char ch = value.charAt(i);
                        // Only carriage return, backslash and double quote get a backslash before
                        // them; for example a"b becomes "a\"b" once the closing quote is added
                        // after the loop.
                        if (ch == '\r' || ch == '\\' || ch == '"') {
                            builder.append('\\');
                        }
                        builder.append(ch);
                    }
                    value = builder.append('"').toString();
                }
                return value;
            case 5:
                return ImmutableMultiset.copyOf((Collection) obj);
            case 6:
                return Multimaps.a((Collection) obj);
            case 7:
                // A null Long throws NullPointerException on unboxing; 1500 becomes a Duration of
                // 1.5 seconds.
                return Duration.ofMillis(((Long) obj).longValue());
            case 8:
                return (Comparable) ((Map.Entry) obj).getValue();
            case 9:
                Table.Cell cell = (Table.Cell) obj;
                // Row and column keys swap places, so the result is the matching cell of the
                // transposed table.
                return Tables.immutableCell(cell.getColumnKey(), cell.getRowKey(), cell.getValue());
            case 10:
                return Collections.unmodifiableMap((Map) obj);
            default:
                return ((Map) obj).keySet().iterator();
        }
    }
}
