/*
 * Exception type whose optional detail message is passed straight up to LabeledBase.
 */
package unnamed;

public class AppException extends LabeledBase {

    private static final long serialVersionUID = 1L;

    public AppException(String detailMessage) {
        super(detailMessage);
    }

    public AppException() {
        super();
    }
}
