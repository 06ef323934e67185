// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): the state and status of a transport.
package org.fourthline.cling.support.model;

public class TransportInfo {
    protected final TransportState currentTransportState;
    protected final String currentTransportStatus;
    protected final String currentSpeed;

    public TransportInfo() {
        this(TransportState.NO_MEDIA_PRESENT);
    }

    public TransportInfo(TransportState currentTransportState) {
        this(currentTransportState, "OK", "1");
    }

    public TransportInfo(TransportState currentTransportState, String currentTransportStatus, String currentSpeed) {
        this.currentTransportState = currentTransportState;
        this.currentTransportStatus = currentTransportStatus;
        this.currentSpeed = currentSpeed;
    }

    public TransportState getCurrentTransportState() {
        return currentTransportState;
    }

    public String getCurrentTransportStatus() {
        return currentTransportStatus;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }
}
