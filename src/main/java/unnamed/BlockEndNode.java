/*
 * A SnakeYAML token whose getTokenId always reports BlockEnd; the two marks go straight to the
 * Token constructor.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;

/**
 * 块结束标记节点
 */
public final class BlockEndNode extends org.yaml.snakeyaml.tokens.Token {
    @Override
    public final org.yaml.snakeyaml.tokens.Token.ID getTokenId() { 
        return org.yaml.snakeyaml.tokens.Token.ID.BlockEnd; 
    }

    public BlockEndNode(Mark terminal1, Mark terminal2) {
        super(terminal1, terminal2);
    }
}
