// Stand-in base for the Glean SDK's metric types (mozilla.telemetry.glean.private_, not served):
// no telemetry engine or upload here; each metric keeps its last value in memory.
package mozilla.telemetry.glean.private_;

import mozilla.telemetry.glean.internal.CommonMetricData;

abstract class MetricBase<V> {
    final CommonMetricData meta;
    V value;

    MetricBase(CommonMetricData meta) {
        this.meta = meta;
    }

    final boolean enabled() {
        return meta == null || !meta.getDisabled();
    }

    final void store(V v) {
        if (enabled()) {
            value = v;
        }
    }

    public final V testGetValue() {
        return value;
    }
}
