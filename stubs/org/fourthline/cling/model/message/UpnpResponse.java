// Stand-in for Cling UPnP (org.fourthline.cling, not served): the status line of a UPnP response.
package org.fourthline.cling.model.message;

public class UpnpResponse {
    public enum Status {
        OK(200, "OK"),
        NOT_FOUND(404, "Not Found"),
        INTERNAL_SERVER_ERROR(500, "Internal Server Error"),
        SERVICE_UNAVAILABLE(503, "Service Unavailable");

        private final int statusCode;
        private final String statusMsg;

        Status(int statusCode, String statusMsg) {
            this.statusCode = statusCode;
            this.statusMsg = statusMsg;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }
    }

    protected final int statusCode;
    protected final String statusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public UpnpResponse(Status status) {
        this(status.getStatusCode(), status.getStatusMsg());
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isFailed() {
        return statusCode >= 300;
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + statusCode + " " + statusMessage;
    }
}
