/*
 * Empty abstract base type parameterized by a result type. It declares no members.
 */
package unnamed;

public abstract class PendingResult<TResult> {

}
