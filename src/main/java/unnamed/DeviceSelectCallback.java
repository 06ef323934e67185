package unnamed;

/**
 * Told which row of SyncDeviceAdapter's device list was tapped.
 */
public interface DeviceSelectCallback {
    void onDeviceSelected(int position);
}
