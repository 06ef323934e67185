/*
 * Click listener that posts a QRCODE HomeActivityEvent on the default EventBus each time its view
 * is clicked.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class QrCodeClickListener2 implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE));
    }
}
