package analytics;

import android.content.Context;

import java.util.Map;

/**
 * Usage events. This edition ships the blank analytics module (com.norvanex.umblank) and no
 * analytics SDK, so events are not sent anywhere.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> attributes) {
    }
}
