// Stand-in for Mozilla Android Components' concept.sync.Device (not served): a device of the
// signed-in account.
package mozilla.components.concept.sync;

public class Device {
    private final String id;
    private final String displayName;
    private final DeviceType deviceType;
    private final boolean isCurrentDevice;
    private final Long lastAccessTime;

    public Device(String id, String displayName, DeviceType deviceType, boolean isCurrentDevice, Long lastAccessTime) {
        this.id = id;
        this.displayName = displayName;
        this.deviceType = deviceType;
        this.isCurrentDevice = isCurrentDevice;
        this.lastAccessTime = lastAccessTime;
    }

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public DeviceType getDeviceType() { return deviceType; }
    public boolean isCurrentDevice() { return isCurrentDevice; }
    public Long getLastAccessTime() { return lastAccessTime; }
}
