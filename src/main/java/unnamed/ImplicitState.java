/*
 * Immutable pair of flags. toString writes implicit=[ and first, then passes the builder, second
 * and ']' to UrlUtil.appendAndClose to finish.
 */
package unnamed;

public final class ImplicitState {
    public final boolean first;
    public final boolean second;

    public ImplicitState(final boolean first, final boolean second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("implicit=[");
        sb.append(this.first);
        sb.append(", ");
        return UrlUtil.appendAndClose(sb, this.second, ']');
    }
}
