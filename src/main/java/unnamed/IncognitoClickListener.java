/*
 * On click, dismisses what ViewFinder.getInstance returns for the fragment's activity. It then
 * posts a DOINCOGIN HomeActivityEvent with an empty payload on the default EventBus, where a
 * subscriber handles it.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class IncognitoClickListener implements View.OnClickListener {

    public final LocalTabsFragment holder;

    public IncognitoClickListener(final LocalTabsFragment holder) {
        this.holder = holder;
    }

    final public void onClick(final View v) {
        final LocalTabsFragment holder = this.holder;
        ViewFinder.getInstance(holder.activity).dismiss();
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DOINCOGIN, ""));

    }
}
