/*
 * Token for a YAML block entry: it reports ID.BlockEntry as its kind and keeps the start and end
 * marks given to its constructor.
 */
package unnamed;

import org.yaml.snakeyaml.error.Mark;

public final class BlockEntryEvent extends org.yaml.snakeyaml.tokens.Token {
    @Override
    public final org.yaml.snakeyaml.tokens.Token.ID getTokenId() {
        return org.yaml.snakeyaml.tokens.Token.ID.BlockEntry;
    }

    public BlockEntryEvent(Mark start, Mark end) {
        super(start, end);
    }
}
