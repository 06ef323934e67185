/*
 * Static one-call wrappers over Android platform methods that were added in API level 29, so
 * callers must check the SDK level before using them.
 */
package unnamed;

import android.graphics.RenderNode;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

public final class PlatformCompat {
    public static List getLteSignalStrengths(SignalStrength signalStrength) {
        // Asks only for LTE entries, so the list holds CellSignalStrengthLte objects and may be
        // empty.
        List cellSignalStrengths = signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
        return cellSignalStrengths;
    }

    public static void disableOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(false);
    }

    public static void enableTextEntryKey(AccessibilityNodeInfo accessibilityNodeInfo) {
        accessibilityNodeInfo.setTextEntryKey(true);
    }
}
