// Stand-in for androidx.window.extensions.layout (the device maker's window extensions; not served): the display
// features that cross a window.
package androidx.window.extensions.layout;

import java.util.ArrayList;
import java.util.List;

public class WindowLayoutInfo {
    private final List<DisplayFeature> displayFeatures;

    public WindowLayoutInfo(List<DisplayFeature> displayFeatures) {
        this.displayFeatures = new ArrayList<>(displayFeatures);
    }

    public List<DisplayFeature> getDisplayFeatures() {
        return displayFeatures;
    }
}
