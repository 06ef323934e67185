package unnamed;

/**
 * Syntax node that carries an anchor name; describe() renders it as "anchor=" plus the name.
 */
public abstract class AnchorSegment extends Syntax {
    public final String anchor;

    public AnchorSegment(String anchor, Expression contentLeft, Expression contentRight) {
        super(contentLeft, contentRight);
        this.anchor = anchor;
    }

    @Override
    public String describe() {
        return "anchor=" + this.anchor;
    }
}
