/*
 * Turns the rise in the received-kilobyte counter between two calls into a rate string, using
 * lastBytes and lastTime as the previous reading.
 */
package app.web;

import android.net.TrafficStats;

public class SpeedMeter {
    private long lastBytes = 0;
    private long lastTime = 0;

    public String getSpeedText(int uid) {
        long bytes = getRxKb(uid);
        long time = System.currentTimeMillis();
        // Kilobytes divided by milliseconds, times 1000, gives kilobytes per second: 512 more KB
        // after 1000 ms yields 512 kb/s.
        long speed = 1000 * (bytes - lastBytes) / (time - lastTime);
        lastTime = time;
        lastBytes = bytes;
        return String.valueOf(speed) + " kb/s";
    }

    public long getRxKb(int uid) {
        long rx = TrafficStats.getUidRxBytes(uid);
        if (rx == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        rx = TrafficStats.getTotalRxBytes() / 1024L;
        return rx;
    }
}
