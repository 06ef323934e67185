/*
 * Mutable holder for a tint color list and a PorterDuff mode, each with a boolean flag.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class TintInfo {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTint;
    public boolean hasTintMode;
}
