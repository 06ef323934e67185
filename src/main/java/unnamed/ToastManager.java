package unnamed;

import android.app.Activity;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Makes app-wide toasts: a ToastLayer over the most recently opened activity that is still alive.
 */
public final class ToastManager {
    /** Null when no activity is open. */
    public static ToastLayer newToast() {
        List<WeakReference<Activity>> activities = BaseApplication.getAppContext().getActivities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return new ToastLayer(activity);
            }
        }
        return null;
    }
}
