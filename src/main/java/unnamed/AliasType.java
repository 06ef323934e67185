package unnamed;

import org.yaml.snakeyaml.error.Mark;

/**
 * Event carrying an alias name; its type is always Event.EventType.Alias.
 */
public final class AliasType extends Event {
    public final String aliasName;

    public AliasType(String str, Mark currentNode, Mark nextNode) {
        super(currentNode, nextNode);
        this.aliasName = str;
    }

    @Override
    public final Event.EventType getType() {
        return Event.EventType.Alias;
    }
}
