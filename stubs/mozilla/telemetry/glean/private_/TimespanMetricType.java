// Stand-in for the Glean SDK's TimespanMetricType (not served): start/stop, elapsed time in ms.
package mozilla.telemetry.glean.private_;

import android.os.SystemClock;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.TimeUnit;

public class TimespanMetricType extends MetricBase<Long> {
    private final TimeUnit timeUnit;
    private long startedAt = -1;

    public TimespanMetricType(CommonMetricData meta, TimeUnit timeUnit) {
        super(meta);
        this.timeUnit = timeUnit;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startedAt >= 0) {
            store(SystemClock.elapsedRealtime() - startedAt);
            startedAt = -1;
        }
    }

    public void cancel() {
        startedAt = -1;
    }
}
