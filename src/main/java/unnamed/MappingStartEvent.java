/*
 * YAML event that marks the start of a mapping. All construction data goes to CollectionEvent;
 * this class only sets the node kind to MappingStart.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;

public final class MappingStartEvent extends CollectionEvent {
    @Override
    public final Syntax.NodeKind getNodeKind() {
        return Syntax.NodeKind.MappingStart;
    }

    public MappingStartEvent(String anchor, String tag, boolean isImplicit, Mark startMark, Mark endMark, FlowStyle flowStyle) {
        super(anchor, tag, isImplicit, startMark, endMark, flowStyle);
    }
}
