/*
 * Parser event marking the start of a sequence node; everything except its kind comes from
 * CollectionEvent.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;

public final class SequenceStartEvent extends CollectionEvent {
    @Override
    public final ParserEvent.NodeKind getKind() {
        return ParserEvent.NodeKind.SequenceStart;
    }

    public SequenceStartEvent(String str, String str2, boolean z, Mark node2, Mark node22, FlowStyle flowStyle) {
        super(str, str2, z, node2, node22, flowStyle);
    }
}
