/*
 * On long press, does nothing further when SettleMenuConfig.postCustomBottomFunc(20002, 1) returns
 * true. Otherwise a SEARCHSTYLEPAD value of 0 posts a DIFINEDFUC HomeActivityEvent with "25", and
 * any other value starts search with an empty string. The press is always reported as consumed.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class SearchPadLongClickListener implements View.OnLongClickListener {
    public final HomeTopBarView owner;

    public SearchPadLongClickListener(HomeTopBarView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (SettleMenuConfig.postCustomBottomFunc(20002, 1))
            return true;
        if (MmkvPrefs.getInt(0, "SEARCHSTYLEPAD") == 0) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "25"));
        } else {
            ActivityLauncher2.startSearch(owner.activity, "");
        }
        return true;
    }

}
