/*
 * Dialog button handler that posts a TOURL HomeActivityEvent on the default EventBus, asking for
 * the dlan.html page under the club URL to be opened.
 */
package unnamed;


import org.greenrobot.eventbus.EventBus;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;

/**
 *DLAN版点击事件
 */
public final class DlanDialogClickListener implements OnDialogButtonClickListener {
    @Override
    public final boolean onClick(BaseDialog baseDialog, View v) {
        // concat appends dlan.html directly, with no separator added between it and the club URL.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, CloudUrls.clubUrl().concat("dlan.html")));
        return false;
    }
}
