/*
 * Adds no members of its own and only extends uo1.
 */
package unnamed;

public interface ObservableMarker extends uo1 {
}
