/*
 * NamedWrapper subtype whose constructor only passes the name through to its parent.
 */
package unnamed;

public final class NullCheckedStringWrapper extends NamedWrapper {
    public NullCheckedStringWrapper(String name) {
        super(name);
    }
}
