/*
 * Click listener that, for whichever view is clicked, dispatches a HomeActivityEvent of type
 * QRCODE through the EventDispatcher instance.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

/**
 * QR 点击监听器
 */
public final class QrClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        EventDispatcher.getInstance().dispatch(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE));
    }
}
