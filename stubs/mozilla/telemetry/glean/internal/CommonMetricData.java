// Stand-in for Glean's mozilla.telemetry.glean.internal.CommonMetricData (Glean SDK, not served):
// the identity every metric is built from.
package mozilla.telemetry.glean.internal;

import java.util.List;

public final class CommonMetricData {
    private final String category;
    private final String name;
    private final List<String> sendInPings;
    private final Lifetime lifetime;
    private final boolean disabled;
    private final String dynamicLabel;

    public CommonMetricData(String category, String name, List<String> sendInPings, Lifetime lifetime,
                            boolean disabled, String dynamicLabel) {
        this.category = category;
        this.name = name;
        this.sendInPings = sendInPings;
        this.lifetime = lifetime;
        this.disabled = disabled;
        this.dynamicLabel = dynamicLabel;
    }

    public CommonMetricData(String category, String name, List<String> sendInPings, Lifetime lifetime, boolean disabled) {
        this(category, name, sendInPings, lifetime, disabled, null);
    }

    public String getCategory() { return category; }
    public String getName() { return name; }
    public List<String> getSendInPings() { return sendInPings; }
    public Lifetime getLifetime() { return lifetime; }
    public boolean getDisabled() { return disabled; }
    public String getDynamicLabel() { return dynamicLabel; }

    /** "category.name", or just the name when the category is empty. */
    public String identifier() {
        return category == null || category.isEmpty() ? name : category + "." + name;
    }
}
