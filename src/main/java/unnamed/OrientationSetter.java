/*
 * A runnable that sets an activity's requested orientation from a mode code, where 1 requests
 * landscape, 2 requests portrait and any other value changes nothing.
 */
package unnamed;

import android.app.Activity;

public final class OrientationSetter implements Runnable {

    public final int orientation;
    public final Activity activity;

    public OrientationSetter(Activity activity, int orientation) {
        this.orientation = orientation;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        int orientation2 = orientation;
        // Mode 1 maps to SCREEN_ORIENTATION_LANDSCAPE (0), and mode 2 maps to
        // SCREEN_ORIENTATION_PORTRAIT (1).
        if (orientation2 == 1) {
            activity.setRequestedOrientation(0);
        } else if (orientation2 == 2) {
            activity.setRequestedOrientation(1);
        }
    }
}
