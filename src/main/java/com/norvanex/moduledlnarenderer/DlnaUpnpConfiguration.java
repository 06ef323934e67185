/*
 * Android Cling configuration that repeats the device's alive announcements every 5000 ms.
 */
package com.norvanex.moduledlnarenderer;

import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;

public final class DlnaUpnpConfiguration extends AndroidUpnpServiceConfiguration {
    @Override
    public final int getAliveIntervalMillis() {
        return 5000;
    }
}
