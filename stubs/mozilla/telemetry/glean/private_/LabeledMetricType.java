// Stand-in for the Glean SDK's LabeledMetricType (not served): one sub-metric per label, built
// from the template's type; labels outside a declared set go to "__other__".
package mozilla.telemetry.glean.private_;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mozilla.telemetry.glean.internal.CommonMetricData;
import mozilla.telemetry.glean.internal.Lifetime;

public class LabeledMetricType<T> {
    private final boolean disabled;
    private final String category;
    private final Lifetime lifetime;
    private final String name;
    private final Set<String> labels;
    private final List<String> sendInPings;
    private final T subMetric;
    private final Map<String, T> byLabel = new HashMap<>();

    public LabeledMetricType(boolean disabled, String category, Lifetime lifetime, String name, Set<String> labels,
                             List<String> sendInPings, T subMetric) {
        this.disabled = disabled;
        this.category = category;
        this.lifetime = lifetime;
        this.name = name;
        this.labels = labels;
        this.sendInPings = sendInPings;
        this.subMetric = subMetric;
    }

    @SuppressWarnings("unchecked")
    public synchronized T get(String label) {
        String key = labels != null && !labels.contains(label) ? "__other__" : label;
        T m = byLabel.get(key);
        if (m == null) {
            CommonMetricData meta = new CommonMetricData(category, name, sendInPings, lifetime, disabled, key);
            if (subMetric instanceof CounterMetricType) {
                m = (T) new CounterMetricType(meta);
            } else if (subMetric instanceof StringMetricType) {
                m = (T) new StringMetricType(meta);
            } else if (subMetric instanceof QuantityMetricType) {
                m = (T) new QuantityMetricType(meta);
            } else {
                m = subMetric;
            }
            byLabel.put(key, m);
        }
        return m;
    }

    public T get(int index) {
        return get(String.valueOf(index));
    }
}
