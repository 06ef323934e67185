// Stand-in for the Glean SDK's CounterMetricType (not served): an in-memory counter.
package mozilla.telemetry.glean.private_;

import mozilla.telemetry.glean.internal.CommonMetricData;

public class CounterMetricType extends MetricBase<Integer> {
    public CounterMetricType(CommonMetricData meta) {
        super(meta);
    }

    public void add(int amount) {
        // Glean ignores non-positive amounts.
        if (amount > 0) {
            store((value == null ? 0 : value) + amount);
        }
    }

    public void add() {
        add(1);
    }
}
