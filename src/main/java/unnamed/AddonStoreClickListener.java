/*
 * Sends the user from the plug-in store screen to an add-on catalog. If PackageChecks.isMainBuild
 * accepts the host's activity, a TOURLADDTAB HomeActivityEvent carrying the catalog page goes out
 * on the default EventBus, and the main screen opens with an empty query.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class AddonStoreClickListener implements View.OnClickListener {
    public final PlugStoreFragment host;

    public AddonStoreClickListener(PlugStoreFragment plugStoreFragment) {
        host = plugStoreFragment;
    }

    @Override
    public final void onClick(View view) {
        if (PackageChecks.isMainBuild(host.activity)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, "https://microsoftedge.microsoft.com/addons"));
            ActivityLauncher2.openMain(host.getActivity(), "");
        } else {
            // Otherwise the main screen opens on the current search engine's URL for a fixed query
            // text.
            Activity mainActivity = host.activity;
            ActivityLauncher2.openMain(mainActivity, SearchEngineManager.getInstance(mainActivity).getSearchUrl("microsoftedge加载项"));
        }
    }
}
