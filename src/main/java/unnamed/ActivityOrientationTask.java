/*
 * Runnable that switches a BaseActivity's requested screen orientation according to a code fixed
 * at construction.
 */
package unnamed;

import com.norvanex.modulefunc.activitys.base.BaseActivity;

public final class ActivityOrientationTask implements Runnable {
    public final int orientation;
    public final BaseActivity activity;

    public ActivityOrientationTask(final int orientation1, final BaseActivity activity1) {
        orientation = orientation1;
        activity = activity1;
    }

    @Override
    public final void run() {
        // Code 1 requests landscape (constant 0) and code 2 requests portrait (constant 1); any
        // other code leaves the orientation unchanged.
        if (orientation == 1) {
            activity.setRequestedOrientation(0);
            return;
        }
        if (orientation == 2) {
            activity.setRequestedOrientation(1);
        }
    }
}
