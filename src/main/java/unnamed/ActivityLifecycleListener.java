/*
 * Callbacks told when an activity is attached and when it is detached.
 */
package unnamed;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onActivityAttached(Activity activity);

    void onActivityDetached(Activity activity);
}
