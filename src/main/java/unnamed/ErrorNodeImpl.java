/*
 * Terminal parse-tree node for an error token; accept sends visitors to visitErrorNode with this
 * node.
 */
package unnamed;

public final class ErrorNodeImpl extends TerminalNodeImpl implements CustomMarkerInterface {

    public ErrorNodeImpl(Token2 token) {
        super(token);
    }

    @Override
    public final <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        return visitor.visitErrorNode(this);
    }
}
