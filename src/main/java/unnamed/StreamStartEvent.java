/*
 * Parser event marking the start of a YAML stream, holding its start and end marks.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;

public final class StreamStartEvent extends ParserEvent {

    @Override
    public NodeKind getType() {
        return NodeKind.StreamStart;
    }

    public StreamStartEvent(Mark start, Mark end) {
        super(start, end);
    }
}
