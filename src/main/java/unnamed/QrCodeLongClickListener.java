/*
 * Long-press handler for the home go button: posts a QRCODE_LONG HomeActivityEvent and returns
 * true, so the press is consumed and no click follows.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class QrCodeLongClickListener implements View.OnLongClickListener {
    public QrCodeLongClickListener() {
    }

    public boolean onLongClick(View v) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE_LONG));
        return true;
    }
}
