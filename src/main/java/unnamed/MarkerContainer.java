/*
 * Holds an empty nested Marker interface that declares no methods.
 */
package unnamed;

public interface MarkerContainer {

    public interface Marker {
    }
}
