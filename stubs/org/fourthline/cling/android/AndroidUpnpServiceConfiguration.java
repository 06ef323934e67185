// Stand-in for Cling UPnP (org.fourthline.cling, not served): the Android default settings of the stack.
package org.fourthline.cling.android;

import org.fourthline.cling.UpnpServiceConfiguration;

public class AndroidUpnpServiceConfiguration implements UpnpServiceConfiguration {
    @Override
    public int getAliveIntervalMillis() {
        return 0;
    }
}
