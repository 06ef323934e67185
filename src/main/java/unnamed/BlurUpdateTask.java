/*
 * Runs once to deliver a bitmap made for a SurfaceView to a BaseBlurViewv2: mode 0 stores it per
 * surface and invalidates the view, while other modes drop it, and modes 1 to 3 also ask for a
 * redraw after 100 ms.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.pelmetra.blurview.base.BaseBlurViewv2;

import java.util.WeakHashMap;

public final class BlurUpdateTask implements Runnable {

    public final BaseBlurViewv2 target;
    public final SurfaceView surface;
    public final int mode;
    public final Bitmap bitmap;

    public BlurUpdateTask(final BaseBlurViewv2 target, final SurfaceView surface, final int mode, Bitmap bitmap) {
        this.target = target;
        this.surface = surface;
        this.mode = mode;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        WeakHashMap pending = target.J;
        // This happens before any mode branch, so the surface's entry is set to FALSE even when
        // the bitmap is dropped.
        pending.put(surface, Boolean.FALSE);
        if (mode == 0) {
            if (BaseBlurViewv2.e(bitmap)) {
                target.f();
                bitmap.recycle();
                return;
            }
            // the new bitmap replaces the cached one and is kept
            var cached = (Bitmap) target.I.put(surface, bitmap);
            // put returns the bitmap this one replaces, which the map no longer holds, so it is
            // recycled.
            if (cached != null) {
                cached.recycle();
            }
            target.invalidate();
            return;
        } else if (mode == 3 || mode == 1 || mode == 2) {
            target.postInvalidateDelayed(100);
        }
        bitmap.recycle();
    }

}
