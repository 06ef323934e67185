/*
 * Concrete BaseDispatcher for Object values that adds no members of its own.
 */
package unnamed;

public final class NoOpDispatcher extends BaseDispatcher<Object> {
}
