// Stand-in for the Glean SDK's TimingDistributionMetricType (not served): keeps the samples.
package mozilla.telemetry.glean.private_;

import java.util.ArrayList;
import java.util.List;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.TimeUnit;

public class TimingDistributionMetricType extends MetricBase<List<Long>> {
    private final TimeUnit timeUnit;

    public TimingDistributionMetricType(CommonMetricData meta, TimeUnit timeUnit) {
        super(meta);
        this.timeUnit = timeUnit;
    }

    public void accumulateSamples(List<Long> samples) {
        List<Long> list = value == null ? new ArrayList<>() : new ArrayList<>(value);
        list.addAll(samples);
        store(list);
    }
}
