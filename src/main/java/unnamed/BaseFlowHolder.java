/*
 * Base for SnakeYAML nodes that expose their children as a typed list and must be given a flow
 * style.
 */
package unnamed;

import java.util.List;
import org.yaml.snakeyaml.error.Mark;

public abstract class BaseFlowHolder<T> extends org.yaml.snakeyaml.nodes.Node {
    public abstract List<T> items();

    public BaseFlowHolder(org.yaml.snakeyaml.nodes.Tag tag, Mark node2, FlowStyle flowStyle) {
        super(tag, node2, null);
        if (flowStyle != null) {
            return;
        }
        // Reached only when flowStyle is null, after the superclass constructor has already run
        // with a null end mark.
        SessionValueMapper.throwNullPointer("Flow style must be provided.");
        throw null;
    }
}
