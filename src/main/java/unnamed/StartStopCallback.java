/*
 * Deprecated contract with a single start operation and a single stop operation for implementers
 * to define.
 */
package unnamed;

@Deprecated
public interface StartStopCallback {
    void start();

    void stop();
}
