/*
 * Joins AbstractDefaultExecutor's behavior with the ValueFuture interface and adds no members.
 */
package unnamed;

public class DefaultTaskExecutor extends AbstractDefaultExecutor implements ValueFuture {}
