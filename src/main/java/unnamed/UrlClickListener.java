package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

/**
 * Address text of the pad top bar. SEARCHSTYLEPAD 0 (the default) posts the in-window search
 * function ("25"); any other value opens the search screen with the shown address.
 */
public final class UrlClickListener implements View.OnClickListener {
    public final HomeTopBarView owner;

    public UrlClickListener(HomeTopBarView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (MmkvPrefs.getInt(0, "SEARCHSTYLEPAD") == 0) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "25"));
        } else {
            ActivityLauncher2.startSearch(owner.activity, owner.currentUrl);
        }
    }
}
