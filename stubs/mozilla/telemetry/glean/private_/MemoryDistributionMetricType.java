// Stand-in for the Glean SDK's MemoryDistributionMetricType (not served): keeps the samples.
package mozilla.telemetry.glean.private_;

import java.util.ArrayList;
import java.util.List;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.MemoryUnit;

public class MemoryDistributionMetricType extends MetricBase<List<Long>> {
    private final MemoryUnit memoryUnit;

    public MemoryDistributionMetricType(CommonMetricData meta, MemoryUnit memoryUnit) {
        super(meta);
        this.memoryUnit = memoryUnit;
    }

    public void accumulate(long sample) {
        List<Long> list = value == null ? new ArrayList<>() : new ArrayList<>(value);
        list.add(sample);
        store(list);
    }
}
