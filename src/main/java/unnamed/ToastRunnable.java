package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a toast over the activity: kind 0 a short one (a tip), any other kind a long one (an
 * error with its detail).
 */
public final class ToastRunnable implements Runnable {
    public final Activity activity;
    public final String message;
    public final int kind;

    public ToastRunnable(Activity activity, String message, int kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, message, kind == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
