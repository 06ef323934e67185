/*
 * Holds two mutable int values, x and y, with no behavior.
 */
package unnamed;

public final class IntPair {
    public int x;
    public int y;
}
