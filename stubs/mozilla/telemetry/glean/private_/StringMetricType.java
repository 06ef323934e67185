// Stand-in for the Glean SDK's StringMetricType (not served): keeps the last string set.
package mozilla.telemetry.glean.private_;

import mozilla.telemetry.glean.internal.CommonMetricData;

public class StringMetricType extends MetricBase<String> {
    public StringMetricType(CommonMetricData meta) {
        super(meta);
    }

    public void set(String value) {
        store(value);
    }
}
