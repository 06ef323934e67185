package unnamed;

public final class BlockEntryEvent extends Event {
    @Override
    public final EventType getEventType() {
        return EventType.BlockEntry;
    }

    public BlockEntryEvent(Node2 start, Node2 end) {
        super(start, end);
    }
}
