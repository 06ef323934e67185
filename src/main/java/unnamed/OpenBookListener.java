/*
 * Posts a NEWINTENT HomeActivityEvent carrying "openBooki" on the default EventBus; whichever
 * subscriber handles that event does the work.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class OpenBookListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "openBooki"));
    }
}
