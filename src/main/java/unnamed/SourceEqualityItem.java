/*
 * Node element that hands back the holder's existing node from create and does nothing on update.
 * Equality is by identity while hashCode follows that node, so distinct instances are never equal.
 */
package unnamed;

public final class SourceEqualityItem extends NodeElement {
    public final NodeHolder source;

    public SourceEqualityItem(NodeHolder holder) {
        this.source = holder;
    }

    @Override
    public final CoroutineContextElement.PointerInputNode create() {
        return this.source.node;
    }

    @Override
    public final void update(CoroutineContextElement.PointerInputNode pointerInputNode) {
    }

    public final int hashCode() {
        return this.source.node.hashCode();
    }

    public final boolean equals(Object obj) {
        return obj == this;
    }
}
