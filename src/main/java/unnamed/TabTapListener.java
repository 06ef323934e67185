package unnamed;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

/**
 * Tap on the tabs button of the pad top bar: asks the host for its tab list (function 4).
 */
public final class TabTapListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "4"));
    }
}
