// Stand-in for the Glean SDK's StringListMetricType (not served).
package mozilla.telemetry.glean.private_;

import java.util.ArrayList;
import java.util.List;

import mozilla.telemetry.glean.internal.CommonMetricData;

public class StringListMetricType extends MetricBase<List<String>> {
    public StringListMetricType(CommonMetricData meta) {
        super(meta);
    }

    public void set(List<String> value) {
        store(value == null ? null : new ArrayList<>(value));
    }

    public void add(String value) {
        List<String> list = this.value == null ? new ArrayList<>() : new ArrayList<>(this.value);
        list.add(value);
        store(list);
    }
}
