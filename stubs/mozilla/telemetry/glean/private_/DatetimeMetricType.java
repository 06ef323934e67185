// Stand-in for the Glean SDK's DatetimeMetricType (not served): keeps the last time set, in ms.
package mozilla.telemetry.glean.private_;

import java.util.Date;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.TimeUnit;

public class DatetimeMetricType extends MetricBase<Date> {
    private final TimeUnit timeUnit;

    public DatetimeMetricType(CommonMetricData meta, TimeUnit timeUnit) {
        super(meta);
        this.timeUnit = timeUnit;
    }

    public void set(Date value) {
        store(value == null ? new Date() : value);
    }

    public void set() {
        set(null);
    }
}
