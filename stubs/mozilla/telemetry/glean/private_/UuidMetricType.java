// Stand-in for the Glean SDK's UuidMetricType (not served).
package mozilla.telemetry.glean.private_;

import java.util.UUID;

import mozilla.telemetry.glean.internal.CommonMetricData;

public class UuidMetricType extends MetricBase<UUID> {
    public UuidMetricType(CommonMetricData meta) {
        super(meta);
    }

    public void set(UUID value) {
        store(value);
    }

    public UUID generateAndSet() {
        UUID id = UUID.randomUUID();
        store(id);
        return id;
    }
}
