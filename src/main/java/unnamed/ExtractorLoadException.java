/*
 * Checked exception carrying a reason code, either unsupported scheme (1) or instantiation error
 * (2), with an optional cause.
 */
package unnamed;

public final class ExtractorLoadException extends Exception {
    public static final int REASON_INSTANTIATION_ERROR = 2;
    public static final int REASON_UNSUPPORTED_SCHEME = 1;
    public final int reason;

    public ExtractorLoadException(int reason, Exception cause) {
        super(cause);
        this.reason = reason;
    }

    public ExtractorLoadException(int reason) {
        this.reason = reason;
    }
}
