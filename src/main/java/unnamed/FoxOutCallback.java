/*
 * Extension-ready callback that makes sure the activity has a PlugPanel and then checks the plug
 * statuses for the menu's action list on a background pool.
 */
package unnamed;

import app.browser.delegate.ExtensionDelegate;
import browser.ui.activities.HomeActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.geckomainbase.MainBaseActivity;
import com.norvanex.geckomainbase.PlugPanel;

public final class FoxOutCallback implements ExtensionDelegate.ExtensionCallback {
    public final FoxOutInitializer initializer;

    public FoxOutCallback(FoxOutInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public final void onReady() {
        MainBaseActivity activity = initializer.activity;
        // A new panel is fetched when either the activity's copy or the static instance is null,
        // so a cleared static instance also forces a fetch.
        if(activity.homeMenuHelper == null || PlugPanel.instance == null)
            activity.homeMenuHelper = PlugPanel.getInstance((HomeActivity) activity.activity);
        PlugPanel homeMenuHelper = activity.homeMenuHelper;
        // The check runs off the calling thread with the panel just resolved.
        GeekThreadPools.executeWithGeekThreadPool(new PlugStatusChecker(homeMenuHelper, activity.plugMenuModel.actionList));
    }

}
