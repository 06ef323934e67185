/*
 * Lookup contract for services keyed by interface class: a presence check and a binding lookup.
 */
package unnamed;

public interface ServiceRegistry {
    boolean isRegistered(Class serviceInterface);

    ServiceBinding lookup(Class requestedInterface);
}
