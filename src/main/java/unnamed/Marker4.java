/*
 * Methodless marker interface whose DEFAULT constant is one shared empty anonymous instance.
 */
package unnamed;

public interface Marker4 {
    Marker4 DEFAULT = new Marker4() {
    };
}
