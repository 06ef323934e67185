/*
 * Marker interface with no methods; empty is a shared anonymous instance of it.
 */
package unnamed;

public interface Marker2 {
    Marker2 empty = new Marker2() {
    };
}
