// Stand-in for the Glean SDK's EventMetricType (not served): keeps recorded events in memory,
// only with the allowed extra keys.
package mozilla.telemetry.glean.private_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mozilla.telemetry.glean.internal.CommonMetricData;

public class EventMetricType<E extends EventExtras> extends MetricBase<List<Map<String, String>>> {
    private final List<String> allowedExtraKeys;

    public EventMetricType(CommonMetricData meta, List<String> allowedExtraKeys) {
        super(meta);
        this.allowedExtraKeys = allowedExtraKeys;
    }

    public void record(E extra) {
        Map<String, String> kept = new HashMap<>();
        if (extra != null) {
            for (Map.Entry<String, String> e : extra.toExtraRecord().entrySet()) {
                if (allowedExtraKeys != null && allowedExtraKeys.contains(e.getKey())) {
                    kept.put(e.getKey(), e.getValue());
                }
            }
        }
        List<Map<String, String>> list = value == null ? new ArrayList<>() : new ArrayList<>(value);
        list.add(kept);
        store(list);
    }

    public void record() {
        record(null);
    }
}
