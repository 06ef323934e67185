// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): a resource's protocol:network:content format:additional info.
package org.fourthline.cling.support.model;

import org.seamless.util.MimeType;

public class ProtocolInfo {
    protected final Protocol protocol;
    protected final String network;
    protected final String contentFormat;
    protected final String additionalInfo;

    public ProtocolInfo(MimeType contentFormatMimeType) {
        this(Protocol.HTTP_GET, "*", contentFormatMimeType.toString(), "*");
    }

    public ProtocolInfo(Protocol protocol, String network, String contentFormat, String additionalInfo) {
        this.protocol = protocol;
        this.network = network;
        this.contentFormat = contentFormat;
        this.additionalInfo = additionalInfo;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public String getNetwork() {
        return network;
    }

    public String getContentFormat() {
        return contentFormat;
    }

    public MimeType getContentFormatMimeType() {
        return MimeType.valueOf(contentFormat);
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    @Override
    public String toString() {
        return protocol + ":" + network + ":" + contentFormat + ":" + additionalInfo;
    }
}
