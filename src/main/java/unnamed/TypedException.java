/*
 * An exception type built on ErrorBase that can carry a message, a cause, or a payload together
 * with its Holder; each constructor passes its arguments straight to the matching ErrorBase
 * constructor.
 */
package unnamed;

public class TypedException extends ErrorBase {

    private static final long serialVersionUID = 1L;

    public TypedException(String message) {
        super(message);
    }

    public TypedException(String message, Throwable cause) {
        super(message, cause);
    }

    public <T> TypedException(T payload, Holder<T> payloadHolder) {
        super(payload, payloadHolder);
    }

    public <T> TypedException(String message, T payload, Holder<T> payloadHolder) {
        super(message, payload, payloadHolder);
    }

}
