package unnamed;

import android.content.DialogInterface;

import browser.ui.activities.settle.WebSettleActivity;

import com.norvanex.modulebase.events.SettleChangeEvent;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulemain.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Image loading menu: stores the choice under "noimg" (0 always, 1 on Wi-Fi only, 2 never) and
 * applies it to the open pages at once.
 */
public final class ImageLoadItemListener implements DialogInterface.OnClickListener {
    public final WebSettleActivity activity;

    public ImageLoadItemListener(WebSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        KeyValueStore.putInt(which, "noimg");
        AppSettings.getInstance().noImageMode = false;
        if (which == 1) {
            SettleChangeEvent event = new SettleChangeEvent();
            event.setTag(3);
            EventBus.getDefault().post(event);
        }
        // Choice 1 blocks images at once only while the network type is 1.
        if (which == 2 || (which == 1 && NetworkTypeHelper.getNetworkType() == 1)) {
            AppSettings.getInstance().noImageMode = true;
            SettleChangeEvent event = new SettleChangeEvent();
            event.setTag(2);
            EventBus.getDefault().post(event);
            EventBus.getDefault().postSticky(new ShowToastMessageEvent(activity.getString(which == 2 ? R.string.foryou_noimg : R.string.foryou_wifiimg)));
        }
        activity.onSetupComplete();
    }
}
