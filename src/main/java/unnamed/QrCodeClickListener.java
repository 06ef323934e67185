package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class QrCodeClickListener implements View.OnClickListener {
    public final String str;

    public QrCodeClickListener(String str) {
        this.str = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        String str = this.str;
        // A null or empty result is ignored. Otherwise a QRCODERESULT event carries the text.
        if (!TextUtils.isEmpty(str)) {
            EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODERESULT, str));
        }
    }
}
