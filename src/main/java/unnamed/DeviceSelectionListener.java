/*
 * Stores the device for a tapped row in the static SelectedDeviceHolder.selectedDevice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import com.vellanex.hapdlna.SelectedDeviceHolder;

import org.fourthline.cling.model.meta.Device;

public final class DeviceSelectionListener implements AdapterView.OnItemClickListener {
    public final ArrayList devices;

    public DeviceSelectionListener(ArrayList devices) {
        this.devices = devices;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position indexes the list directly, so the list must follow the adapter's row order; a
        // position past its end throws.
        SelectedDeviceHolder.selectedDevice = (Device) this.devices.get(position);
    }
}
