/*
 * Wraps an untyped target that is used two ways: as a frame timing helper whose vsync period and
 * offset are set from a display, or as an icon dialog that receives a picked image URI. Each
 * method casts target to the type it needs.
 */
package unnamed;

import android.net.Uri;
import android.view.Display;

import com.norvanex.rainhome.widget.EditIconDialog;

public final class WrappedCallback implements androidx.activity.result.ActivityResultCallback {
    public final Object target;

    public WrappedCallback(Object target) {
        this.target = target;
    }

    public void updateVsyncTiming(Display display) {
        FrameTimingHelper helper = (FrameTimingHelper) this.target;
        if (display != null) {
            // The period is one second in nanoseconds divided by the refresh rate, so 60 Hz gives
            // 16,666,666 ns and an offset of 13,333,332 ns.
            helper.vsyncDurationNs = (long) (1E09 / display.getRefreshRate());
            // Offset is 80% of one vsync period
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L;
            return;
        }
        // Without a display, both values are set to -Long.MAX_VALUE.
        helper.vsyncDurationNs = -9223372036854775807L;
        helper.vsyncOffsetNs = -9223372036854775807L;
    }

    @Override
    public void onActivityResult(Object o) {
        EditIconDialog dialog = (EditIconDialog) this.target;
        Uri uri = (Uri) o;
        // A null result leaves the dialog unchanged.
        if (uri != null) {
            Uri resolved = EditIconDialog.saveScaledImage(dialog.getContext(), uri);
            // Prefers the saved scaled copy; if saving returns null, the original URI is loaded
            // instead.
            if (resolved != null) {
                dialog.loadLocalIcon(resolved);
                return;
            }
            dialog.loadLocalIcon(uri);
        }
    }
}
