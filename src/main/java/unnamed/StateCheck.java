/*
 * A single check that reports whether a condition currently holds.
 */
package unnamed;

public interface StateCheck {
    boolean isSatisfied();
}
