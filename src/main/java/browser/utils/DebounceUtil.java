package browser.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Throttles repeated actions per tag. A call is allowed when 600 ms have passed since that tag's
 * last allowed call.
 */
public class DebounceUtil {
    private static final long DEFAULT_DEBOUNCE_TIME = 600;
    private static final Map<String, Long> lastClickTimeMap = new HashMap<>();

    public static boolean allowClick(String tag) {
        long now = System.currentTimeMillis();
        Long lastClickTime = lastClickTimeMap.get(tag);

        // Rejected calls do not update the stored time. Calls at 0, 500 and 600 ms give true,
        // false, true.
        if (lastClickTime == null || now - lastClickTime >= DEFAULT_DEBOUNCE_TIME) {
            lastClickTimeMap.put(tag, now);
            return true;
        }
        return false;
    }
}
