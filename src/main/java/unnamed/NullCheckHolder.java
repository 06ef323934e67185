/*
 * Holds a layout node; verify only dereferences it, so a null source throws NullPointerException
 * there.
 */
package unnamed;

public final class NullCheckHolder {
    public final LayoutNodeBase source;

    public NullCheckHolder(LayoutNodeBase source) {
        this.source = source;
    }

    public final void verify() {
        this.source.getClass();
    }
}
