package unnamed;

/**
 * Event for the start of the stream, spanning the given start and end nodes.
 */
public final class StreamStartEvent extends ParserEvent {

    @Override
    public NodeKind getType() {
        return NodeKind.StreamStart;
    }

    public StreamStartEvent(Node2 start, Node2 end) {
        super(start, end);
    }
}
