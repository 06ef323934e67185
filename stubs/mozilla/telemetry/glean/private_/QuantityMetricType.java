// Stand-in for the Glean SDK's QuantityMetricType (not served).
package mozilla.telemetry.glean.private_;

import mozilla.telemetry.glean.internal.CommonMetricData;

public class QuantityMetricType extends MetricBase<Long> {
    public QuantityMetricType(CommonMetricData meta) {
        super(meta);
    }

    public void set(long value) {
        if (value >= 0) {
            store(value);
        }
    }
}
