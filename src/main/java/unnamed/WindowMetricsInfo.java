/*
 * Window bounds and density as a value. Two infos are equal only when both are of exactly this
 * class with equal bounds and equal density, and hashCode mixes the same two fields. The Rect
 * constructor wraps its rectangle in Bounds first.
 */
package unnamed;

import android.graphics.Rect;

import androidx.window.core.Bounds;

public final class WindowMetricsInfo {
    public final float density;  //密度
    public final Bounds bounds; //边界;边;范围

    public WindowMetricsInfo(Bounds _bounds, float density) {
        this.density = density;
        this.bounds = _bounds;
    }

    public WindowMetricsInfo(final Rect rect, final float density) {
        this(new Bounds(rect), density);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else {
            Object obj = (other != null) ? other.getClass() : null;

            if (!WindowMetricsInfo.class.equals(obj)) {
                return false;
            } else {
                final WindowMetricsInfo windowMetrics = (WindowMetricsInfo) other;

                // Density is compared with ==, so a NaN density makes an info unequal to any other
                // instance, even one with the same bounds.
                return !kotlin.jvm.internal.Intrinsics.areEqual(this.bounds, windowMetrics.bounds) ? false : this.density == windowMetrics.density;
            }
        }
    }

    @Override
    public final int hashCode() {
        final short n = 31;
        // The result is the density's hash plus 31 times the bounds' hash; equal infos therefore
        // hash alike.
        return Float.hashCode(this.density) + n * this.bounds.hashCode();
    }

    @Override
    public final String toString() {
        return "WindowMetrics(_bounds=" + this.bounds + ", density=" + this.density + ")";
    }

}
