/*
 * Predicate deciding whether a given ProtoListInterface event is accepted by a filter.
 */
package unnamed;

public interface EventFilter {
    boolean matches(ProtoListInterface dataUpdateEvent);
}
