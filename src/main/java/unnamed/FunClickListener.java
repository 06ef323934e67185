package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

/**
 * Function button of the pad top bar: opens the function panel (ResideUtil), as the other top bar
 * does.
 */
public final class FunClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.ResideUtil, null));
    }
}
