/*
 * Records the first start time in uptime milliseconds; later calls keep it, and 0 means not
 * started.
 */
package unnamed;

import android.os.SystemClock;

public final class UptimeTimer {
    public long startUptime;

    public final synchronized void startIfNotStarted(long timeoutMillis) {
        if (this.startUptime == 0) {
            this.startUptime = SystemClock.uptimeMillis();
        }
    }
}
