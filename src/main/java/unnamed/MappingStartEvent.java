package unnamed;

/**
 * Marks the start of a mapping; all state lives in CollectionEvent.
 */
public final class MappingStartEvent extends CollectionEvent {
    @Override
    public final Syntax.NodeKind getNodeKind() {
        return Syntax.NodeKind.MappingStart;
    }

    public MappingStartEvent(String anchor, String tag, boolean isImplicit, Node2 startMark, Node2 endMark, FlowStyle flowStyle) {
        super(anchor, tag, isImplicit, startMark, endMark, flowStyle);
    }
}
