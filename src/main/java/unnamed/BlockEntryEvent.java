package unnamed;

import org.yaml.snakeyaml.error.Mark;

public final class BlockEntryEvent extends Event {
    @Override
    public final EventType getEventType() {
        return EventType.BlockEntry;
    }

    public BlockEntryEvent(Mark start, Mark end) {
        super(start, end);
    }
}
