/*
 * Abstract type with one operation that yields a Throwable from each subclass.
 */
package unnamed;

public abstract class FailureSource {
    public abstract Throwable getFailure();
}
