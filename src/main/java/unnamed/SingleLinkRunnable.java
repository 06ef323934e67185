package unnamed;

import android.app.Activity;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Set;

/**
 * Shared text held exactly one link: opens it the way a tapped link in the multi-link dialog is
 * opened (a TOURLDECTIP event).
 */
public final class SingleLinkRunnable implements Runnable {
    public final Activity activity;
    public final Set<String> urls;

    public SingleLinkRunnable(Activity activity, Set<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public final void run() {
        for (String url : urls) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url));
        }
    }
}
