/*
 * A SnakeYAML token that carries a tag string between two marks and always reports its token id as
 * Anchor, whatever the tag holds.
 */
package unnamed;

public final class AnchorOffset extends org.yaml.snakeyaml.tokens.Token {
    public final String tag;

    public AnchorOffset(String tag, org.yaml.snakeyaml.error.Mark start, org.yaml.snakeyaml.error.Mark end) {
        super(start, end);
        this.tag = tag;
    }

    @Override
    public final org.yaml.snakeyaml.tokens.Token.ID getTokenId() {
        return org.yaml.snakeyaml.tokens.Token.ID.Anchor;
    }
}
