/*
 * Bundles a pending response with the request, response and error of one asynchronous event. Every
 * constructor funnels into the four-argument one, and the getters only hand the stored values
 * back.
 */
package unnamed;

public class AsyncEventData {

    private PendingResponse context;
    private ServletRequest request;
    private ResponseLike response;
    private Throwable throwable;

    public AsyncEventData(PendingResponse context, ServletRequest request, ResponseLike response) {
        this(context, request, response, null);
    }

    /**
     * Error-only form: request and response stay null, so their getters return null.
     */
    public AsyncEventData(PendingResponse context, Throwable throwable) {
        this(context, null, null, throwable);
    }

    /**
     * Bare form: request, response and throwable are all null.
     */
    public AsyncEventData(PendingResponse context) {
        this(context, null, null, null);
    }

    public AsyncEventData(PendingResponse context, ServletRequest request, ResponseLike response, Throwable throwable) {
        this.context = context;
        this.request = request;
        this.response = response;
        this.throwable = throwable;
    }

    public PendingResponse getAsyncContext() {
        return this.context;
    }

    public ServletRequest getSuppliedRequest() {
        return request;
    }

    public ResponseLike getSuppliedResponse() {
        return response;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
