/*
 * Mutable holder for a single Payload reference, which starts out null.
 */
package unnamed;

public final class DataHolder {
    public Payload value;
}
