// Stand-in for androidx.window.extensions.layout (the device maker's window extensions; not served): a physical
// feature of the display.
package androidx.window.extensions.layout;

import android.graphics.Rect;

public interface DisplayFeature {
    Rect getBounds();
}
