/*
 * Dialog button handler that posts a sticky HomeActivityEvent of type TOURL carrying a fixed link,
 * so a subscriber that registers later still receives it; it returns false.
 */
package browser.utils;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

class OpenLanzouLinkClickListener4 implements OnDialogButtonClickListener {
    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, "https://www.lanzoui.com/i26dwdg"));
        return false;
    }
}
