package unnamed;

import browser.ui.activities.HomeActivity;

import com.norvanex.modulebase.events.SettleChangeEvent;

import org.greenrobot.eventbus.EventBus;

/** Applies no-image mode to the open pages (settings tag 2, as ImageLoadItemListener posts). */
public final class ImageModeRunnable implements Runnable {
    public final HomeActivity activity;

    public ImageModeRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SettleChangeEvent event = new SettleChangeEvent();
        event.setTag(2);
        EventBus.getDefault().post(event);
    }
}
