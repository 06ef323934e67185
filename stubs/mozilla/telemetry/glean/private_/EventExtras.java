// Stand-in for the Glean SDK's EventExtras (not served): the extra keys of an event.
package mozilla.telemetry.glean.private_;

import java.util.Map;

public interface EventExtras {
    Map<String, String> toExtraRecord();
}
