package unnamed;

import com.google.common.base.Supplier;

/**
 * Supplies error text for a node or edge that left the graph. Kinds 0 and 1 give the node text,
 * and any other kind gives the edge text. The string is formatted only when get is called.
 */
public final class NodeMessageSupplier implements Supplier {

    public final Object element;
    public final int kind;

    public NodeMessageSupplier(Object obj, int i) {
        this.kind = i;
        this.element = obj;
    }

    public Object get() {
        switch (this.kind) {
            case 0:
                return String.format("Node %s that was used to generate this set is no longer in the graph.", new Object[]{this.element});
            case 1:
                return String.format("Node %s that was used to generate this set is no longer in the graph.", new Object[]{this.element});
            default:
                return String.format("Edge %s that was used to generate this set is no longer in the graph.", new Object[]{this.element});
        }
    }
}
