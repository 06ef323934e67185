/*
 * Holds one process-wide SharedDispatcher over the IO pool's executor, created when the class
 * loads.
 */
package unnamed;

public final class SharedInstance {
    public static final SharedDispatcher sharedDispatcher = new SharedDispatcher(DispatchPools.IO.executor());
}
