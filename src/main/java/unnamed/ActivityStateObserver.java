/*
 * Forwards each lifecycle state change to the static ComponentActivity.j2 routine, along with the
 * handler and activity captured at construction.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityStateObserver implements StateChangeListener {
    public final BackNavigationHandler handler;
    public final ComponentActivity activity;

    public ActivityStateObserver(ComponentActivity componentActivity, BackNavigationHandler backNavigationHandler) {
        this.handler = backNavigationHandler;
        this.activity = componentActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, f44.a event) {
        // Arguments go through unchanged, and nothing is stored between calls.
        ComponentActivity.j2(this.handler, this.activity, lifecycleOwner, event);
    }
}
