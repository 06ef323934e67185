// Stand-in for Cling UPnP support (org.fourthline.cling.support, not served): the evented RenderingControl state variables.
package org.fourthline.cling.support.renderingcontrol.lastchange;

import org.fourthline.cling.support.lastchange.EventedValue;

public class RenderingControlVariable {
    public static class Volume extends EventedValue<ChannelVolume> {
        public Volume(ChannelVolume value) {
            super(value);
        }

        @Override
        public String getName() {
            return "Volume";
        }
    }
}
