// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): reads and writes RenderingControl LastChange events.
package org.fourthline.cling.support.renderingcontrol.lastchange;

import org.fourthline.cling.support.lastchange.LastChangeParser;

public class RenderingControlLastChangeParser extends LastChangeParser {
    public static final String NAMESPACE_URI = "urn:schemas-upnp-org:metadata-1-0/RCS/";

    @Override
    protected String getNamespace() {
        return NAMESPACE_URI;
    }
}
