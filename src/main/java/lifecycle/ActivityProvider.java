package lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity in the foreground, as the application's lifecycle tracker last saw it resumed.
 */
public final class ActivityProvider {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private ActivityProvider() {
    }

    public static void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    /** The last resumed activity, or null when none is alive. */
    public static Activity getCurrentActivity() {
        return current.get();
    }
}
