/*
 * A YAML scanner token for an alias that carries the alias name between its start and end marks
 * and reports the Alias token id.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;

public final class AliasType extends org.yaml.snakeyaml.tokens.Token {
    public final String aliasName;

    public AliasType(String str, Mark currentNode, Mark nextNode) {
        super(currentNode, nextNode);
        this.aliasName = str;
    }

    @Override
    public final org.yaml.snakeyaml.tokens.Token.ID getTokenId() {
        return org.yaml.snakeyaml.tokens.Token.ID.Alias;
    }
}
