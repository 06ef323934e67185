/*
 * Click handler that posts a sticky HomeActivityEvent of type ResideUtil on the default EventBus,
 * so a subscriber that registers later still receives it.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class ResideUtilClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.ResideUtil, null));
    }
}
