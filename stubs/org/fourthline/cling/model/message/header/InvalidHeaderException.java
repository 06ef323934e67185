// Stand-in for Cling UPnP (org.fourthline.cling, not served): a header value that cannot be read.
package org.fourthline.cling.model.message.header;

public class InvalidHeaderException extends RuntimeException {
    public InvalidHeaderException(String message) {
        super(message);
    }

    public InvalidHeaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
