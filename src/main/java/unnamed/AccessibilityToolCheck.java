/*
 * Reports whether the manager's current request comes from an accessibility tool.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityToolCheck {
    public static boolean isAccessibilityTool(AccessibilityManager am) {
        return am.isRequestFromAccessibilityTool();
    }
}
