// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): the transport protocol of a resource.
package org.fourthline.cling.support.model;

public enum Protocol {
    ALL("*"), HTTP_GET("http-get"), RTSP_RTP_UDP("rtsp-rtp-udp"), OTHER("other");

    private final String protocolString;

    Protocol(String protocolString) {
        this.protocolString = protocolString;
    }

    @Override
    public String toString() {
        return protocolString;
    }

    public static Protocol value(String s) {
        for (Protocol protocol : values()) {
            if (protocol.protocolString.equals(s)) {
                return protocol;
            }
        }
        return OTHER;
    }
}
