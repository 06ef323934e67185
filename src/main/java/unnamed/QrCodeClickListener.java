/*
 * Click listener that posts a QR-code-result HomeActivityEvent carrying the stored text through
 * the default EventDispatcher, and posts nothing when that text is null or empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class QrCodeClickListener implements View.OnClickListener {
    public final String result;

    public QrCodeClickListener(String result) {
        this.result = result;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        String result = this.result;
        if (!TextUtils.isEmpty(result)) {
            EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODERESULT, result));
        }
    }
}
