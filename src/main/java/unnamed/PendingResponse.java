/*
 * Contract for a response that is dispatched, completed, given a timeout and watched by listeners.
 */
package unnamed;

public interface PendingResponse {
    void dispatch();

    void complete();

    ResponseLike getResponse();

    void setTimeout(long milliseconds);

    void addListener(ResponseListener listener);
}
