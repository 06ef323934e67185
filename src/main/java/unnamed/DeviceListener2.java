/*
 * Deprecated device callbacks with empty defaults, so implementers override only the ones they
 * need.
 */
package unnamed;

@Deprecated
public interface DeviceListener2 {
    default void onDeviceInfoChanged(com.google.android.exoplayer2.DeviceInfo deviceInfo) {
    }

    default void onDeviceVolumeChanged(int volume, boolean muted) {
    }
}
