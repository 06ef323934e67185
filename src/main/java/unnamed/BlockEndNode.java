package unnamed;

import org.yaml.snakeyaml.error.Mark;

/**
 * 块结束标记节点
 */
public final class BlockEndNode extends Event {
    @Override
    public final EventType getType() { 
        // Always BlockEnd; both terminals pass to Event unchanged.
        return EventType.BlockEnd; 
    }

    public BlockEndNode(Mark terminal1, Mark terminal2) {
        super(terminal1, terminal2);
    }
}
