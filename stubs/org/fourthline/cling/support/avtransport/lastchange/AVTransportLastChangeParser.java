// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): reads and writes AVTransport LastChange events.
package org.fourthline.cling.support.avtransport.lastchange;

import org.fourthline.cling.support.lastchange.LastChangeParser;

public class AVTransportLastChangeParser extends LastChangeParser {
    public static final String NAMESPACE_URI = "urn:schemas-upnp-org:metadata-1-0/AVT/";

    @Override
    protected String getNamespace() {
        return NAMESPACE_URI;
    }
}
