/*
 * Clears the NEW_YOUHUIv3 flag. Only when the homepage is the bundled homepage file does it also
 * disable the home icon cache and post UpdateGridFirstEvent, so subscribed home fragments reload
 * their icons.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;

import com.norvanex.modulebase.events.UpdateGridFirstEvent;

public final class YouhuiResetRunnable implements Runnable {
    public YouhuiResetRunnable() {
    }

    public void run() {
        KeyValueStore.putBoolean("NEW_YOUHUIv3", false);
        if (TextUtils.equals(AppSettings.getInstance().getHomepageUrl(), "file:///android_asset/pages/homepage.html")) {
            HomeIconCache.getInstance().disableHomeCache();
            EventBus.getDefault().post(new UpdateGridFirstEvent());
        }

    }
}
