package unnamed;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class QrCodeLongClickListener implements View.OnLongClickListener {
    public QrCodeLongClickListener() {
    }

    /**
     * Returns true, so the long press is consumed and no click follows.
     */
    public boolean onLongClick(View v) {
        w92.b().f(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE_LONG));
        return true;
    }
}
