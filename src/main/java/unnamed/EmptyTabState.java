/*
 * Tab state that never has a session: getSession always returns null, isActive reports the
 * constructor flag, and toString labels the state Active or New from that flag.
 */
package unnamed;

public final class EmptyTabState implements ActiveSource
{
    public final boolean active;

    public EmptyTabState(final boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public Session getSession() {
        return null;
    }

    public String toString() {
        return CharSuffixJoiner.join(new StringBuilder("Empty{"), this.active ? "Active" : "New", '}');
    }
}
