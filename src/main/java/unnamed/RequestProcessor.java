/*
 * Contract for turning a FutureFunction into a Response2 with the given TaskExecutors.
 */
package unnamed;

public interface RequestProcessor {
    public Response2 process(FutureFunction function, TaskExecutors executors);
}
