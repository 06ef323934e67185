// Stand-in for the Glean SDK's NoExtras (not served): an event without extras.
package mozilla.telemetry.glean.private_;

import java.util.Collections;
import java.util.Map;

public final class NoExtras implements EventExtras {
    @Override
    public Map<String, String> toExtraRecord() {
        return Collections.emptyMap();
    }
}
