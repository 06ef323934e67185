/*
 * Holds a process-wide ServiceClient in a volatile static field so a value set by one thread is
 * visible to others.
 */
package unnamed;

public final class ServiceHolder {
    public static volatile ServiceClient instance;
}
