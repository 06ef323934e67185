package unnamed;

public class DuplicateKeyException extends ContextualException {
    public DuplicateKeyException(Node2 context, Object key, Node2 problemMark) {
        super("while constructing a mapping", context, "found duplicate key " + key, problemMark);
    }
}
