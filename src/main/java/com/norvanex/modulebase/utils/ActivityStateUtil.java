package com.norvanex.modulebase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Whether the activity behind a context is going away, so callbacks that arrive late do not touch
 * a dead window. A context that is no activity (application, service) counts as alive.
 */
public final class ActivityStateUtil {

    private ActivityStateUtil() {
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = activityOf(context);
        return activity != null && activity.isDestroyed();
    }

    public static boolean isFinishing(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = activityOf(context);
        return activity != null && activity.isFinishing();
    }

    /** Neither destroyed nor finishing. */
    public static boolean isContextAlive(Context context) {
        return !isDestroyed(context) && !isFinishing(context);
    }
}
