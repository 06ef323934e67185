package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

/**
 * Button handler that returns false. Made with a media request, it rejects the request and, when
 * the box is checked, remembers the refusal for the host.
 */
public final class CancelClickListener implements OnDialogButtonClickListener {
    public final GeckoSession.PermissionDelegate.MediaCallback callback;
    public final CheckBox box;
    public final GeckoSession session;
    public final String host;

    public CancelClickListener() {
        this(null, null, null, null);
    }

    public CancelClickListener(GeckoSession.PermissionDelegate.MediaCallback callback, CheckBox box, final GeckoSession session, String host) {
        this.callback = callback;
        this.box = box;
        this.session = session;
        this.host = host;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View v) {
        if (callback == null) {
            return false;
        }
        callback.reject();
        if (box.isChecked()) {
            String title = ((TabSession) session).getTitle();
            PowerDao.saveRecord(1, host, title, "MMKV_AUDIO");
        }
        return false;
    }
}
