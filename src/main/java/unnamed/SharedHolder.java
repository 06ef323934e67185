/*
 * Holds one SharedState, created at class initialisation and shared through this static field.
 */
package unnamed;

public final class SharedHolder {
    public static final SharedState sharedInstance = new SharedState();
}
