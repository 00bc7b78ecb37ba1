package unnamed;

import com.google.common.base.Function;
import com.google.common.graph.Network;
import com.google.common.graph.ValueGraph;

import java.util.Objects;

public final class GraphLookupFunction implements Function {

    public final Object graph;
    public final int kind;
    public final Object key;

    public GraphLookupFunction(int i, Object graph, Object key) {
        this.kind = i;
        this.graph = graph;
        this.key = key;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                return ((Network) this.graph).incidentNodes(input).adjacentNode(this.key);
            default:
                // A missing edge yields the null default, which requireNonNull turns into a
                // NullPointerException.
                return Objects.requireNonNull(((ValueGraph) this.graph).edgeValueOrDefault(this.key, input, null));
        }
    }
}
