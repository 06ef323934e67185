/*
 * On each constellation update, maps every other device's id to its display name with a ${pc} or
 * ${mobile} suffix, serializes the map with the shared Gson builder and stores the JSON under
 * SYNCDEVICEDATA. Any exception in the loop or the save is printed, and nothing is stored.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

import mozilla.components.concept.sync.ConstellationState;
import mozilla.components.concept.sync.Device;
import mozilla.components.concept.sync.DeviceConstellationObserver;
import mozilla.components.concept.sync.DeviceType;

public final class DeviceSyncObserver implements DeviceConstellationObserver {

    @Override
    public final void onDevicesUpdate(ConstellationState constellationState) {
        custom.FirefoxSyncManager.getInstance(null);
        List<Device> list = constellationState.getOtherDevices();
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            for (Device device : list) {
                String id = device.getId();
                String str = device.getDisplayName();
                device.getLastAccessTime();
                // Every type other than DESKTOP gets the ${mobile} suffix. For example, a desktop
                // named Laptop becomes Laptop${pc}.
                if (device.getDeviceType() == DeviceType.DESKTOP) {
                    str = str + "${pc}";
                } else {
                    str = str + "${mobile}";
                }
                // A repeated id overwrites the earlier entry.
                hashMap.put(id, str);
            }
            String syncjson = GsonProvider.getBuilder().create().toJson(hashMap);
            MmkvPrefs.putString("SYNCDEVICEDATA", syncjson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
