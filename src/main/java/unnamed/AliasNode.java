/*
 * Represents a YAML alias as an anchor segment that reports the Alias event id, while
 * AnchorSegment keeps the name and both marks.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;

public final class AliasNode extends AnchorSegment {
    // 覆盖父类的getKind()方法，返回节点类型为Alias
    @Override
    public org.yaml.snakeyaml.events.Event.ID getEventId() {
        return org.yaml.snakeyaml.events.Event.ID.Alias;
    }

    // 构造方法，接收name、context、anchor三个参数
    public AliasNode(String name, Mark context, Mark anchor) {
        super(name, context, anchor);
    }
}
