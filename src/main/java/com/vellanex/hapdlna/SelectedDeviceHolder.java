/*
 * Process-wide slot for the chosen device, null until something assigns it.
 */
package com.vellanex.hapdlna;

import org.fourthline.cling.model.meta.Device;

public final class SelectedDeviceHolder {
    public static Device<?, ?, ?> selectedDevice;
}
