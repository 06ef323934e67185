package unnamed;

/** Decides whether a new value counts as the same as the old one. */
public interface EquivalencePolicy {
    boolean isEquivalent(Object a, Object b);
}
