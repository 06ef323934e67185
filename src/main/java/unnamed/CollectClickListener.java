package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

/**
 * Star button of the pad top bar: runs the collect function ("47") on the current page; the star
 * follows the bookmark state when the bar refreshes.
 */
public final class CollectClickListener implements View.OnClickListener {
    public final HomeTopBarView owner;

    public CollectClickListener(HomeTopBarView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "47"));
    }
}
