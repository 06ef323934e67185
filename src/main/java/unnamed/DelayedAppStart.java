/*
 * Callback that, once an extension step finishes, schedules a DelayedContextRunner for this tab
 * view.
 */
package unnamed;

import com.norvanex.modulefunc.activitys.BaseApplication;

public final class DelayedAppStart implements ExtensionManager.Callback2 {
    public final GeckoTabView tabView;

    public DelayedAppStart(final GeckoTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onDone() {
        // The runner is posted on the application handler 3000 ms after onDone.
        BaseApplication.getAppContext().getHandler().postDelayed(new DelayedContextRunner(this), 3000L);
    }
}
