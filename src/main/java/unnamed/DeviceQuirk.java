package unnamed;

/**
 * Marks a class that records a device-specific workaround flag, computed once from
 * android.os.Build (AmazonTvCheck). It declares no members.
 */
public interface DeviceQuirk {
}
