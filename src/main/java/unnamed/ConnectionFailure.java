package unnamed;

/**
 * The superclass takes two messages and two positions, and its last two arguments are always null
 * here.
 */
public class ConnectionFailure extends PositionedException {
    private static final long serialVersionUID = -2349253802798398038L;

    public ConnectionFailure(String s, SourcePosition position, String s1, SourcePosition position1) {
        super(s, position, s1, position1, null, null);
    }
}
