// Stand-in for the Glean SDK's PingType (not served): nothing is uploaded; submit only counts.
package mozilla.telemetry.glean.private_;

import java.util.List;

public class PingType<R extends Enum<R>> {
    private final String name;
    private final boolean enabled;
    private int submitted;

    public PingType(String name, boolean includeClientId, boolean sendIfEmpty, boolean preciseTimestamps,
                    boolean includeInfoSections, boolean enabled, List<String> schedulesPings, List<String> reasonCodes,
                    boolean followsCollectionEnabled, List<String> uploaderCapabilities) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void submit(R reason) {
        if (enabled) {
            submitted++;
        }
    }

    public void submit() {
        submit(null);
    }

    public int testSubmittedCount() {
        return submitted;
    }
}
