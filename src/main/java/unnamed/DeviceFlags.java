/*
 * Holds one flag, computed once at class load, that matches a single manufacturer and two model
 * codes.
 */
package unnamed;

import android.os.Build;

public final class DeviceFlags {
    public static final boolean isAmazonFireTv = "Amazon".equals(Build.MANUFACTURER) && ("AFTM".equals(Build.MODEL) || "AFTB".equals(Build.MODEL));
}
