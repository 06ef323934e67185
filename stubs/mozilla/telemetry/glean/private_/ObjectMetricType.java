// Stand-in for the Glean SDK's ObjectMetricType (not served): keeps the serialized JSON.
package mozilla.telemetry.glean.private_;

import mozilla.telemetry.glean.internal.CommonMetricData;

public class ObjectMetricType<K extends ObjectSerialize> extends MetricBase<String> {
    public ObjectMetricType(CommonMetricData meta) {
        super(meta);
    }

    public void set(K obj) {
        store(obj == null ? null : obj.intoSerializedObject());
    }
}
