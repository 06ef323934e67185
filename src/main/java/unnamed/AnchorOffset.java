package unnamed;

/**
 * Token of kind Anchor that carries its tag and source span.
 */
public final class AnchorOffset extends ParsedToken {
    public final String tag;

    public AnchorOffset(String tag, SourcePosition start, SourcePosition end) {
        super(start, end);
        this.tag = tag;
    }

    @Override
    public final ParsedToken.Kind getKind() {
        return ParsedToken.Kind.Anchor;
    }
}
