/*
 * Marker interface for objects that receive start and stop callbacks.
 */
package unnamed;

public interface ViewCallback extends Marker {
    void onStart();

    void onStop();
}
