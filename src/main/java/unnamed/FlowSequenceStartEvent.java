package unnamed;

import org.yaml.snakeyaml.error.Mark;

/**
 * Event emitted where a flow sequence begins. It carries only its start and end marks.
 */
public final class FlowSequenceStartEvent extends Event {
    /**
     * <p>getEventId.</p>
     *
     * @return a {@link unnamed.Event.EventType} object.
     */
    @Override
    public final Event.EventType getEventId() {
        // The identifier is fixed, so every instance reports the same event type.
        return Event.EventType.FlowSequenceStart;
    }

    /**
     * <p>Constructor for FlowSequenceStartEvent.</p>
     *
     * @param startMark a {@link unnamed.Node2} object.
     * @param endMark   a {@link unnamed.Node2} object.
     */
    public FlowSequenceStartEvent(final Mark startMark, final Mark endMark) {
        super(startMark, endMark);
    }
}
