package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

public final class ConfirmClickListener implements OnDialogButtonClickListener {
    public final Spinner videoSpinner;
    public final Spinner audioSpinner;
    public final GeckoSession.PermissionDelegate.MediaCallback callback;
    public final String host;
    public final CheckBox box;
    public final GeckoSession session;

    public ConfirmClickListener(Spinner videoSpinner, Spinner audioSpinner, GeckoSession.PermissionDelegate.MediaCallback callback, String host, CheckBox box, final GeckoSession session) {
        this.videoSpinner = videoSpinner;
        this.audioSpinner = audioSpinner;
        this.callback = callback;
        this.host = host;
        this.box = box;
        this.session = session;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        GeckoSession.PermissionDelegate.MediaSource videoO = null;
        if (videoSpinner != null) {
            videoO = (GeckoSession.PermissionDelegate.MediaSource) videoSpinner.getSelectedItem();
        }

        GeckoSession.PermissionDelegate.MediaSource audioO = null;
        if (audioSpinner != null) {
            audioO = (GeckoSession.PermissionDelegate.MediaSource) audioSpinner.getSelectedItem();
        }
        callback.grant(videoO, audioO);

        int videoI = -1;
        if (videoSpinner != null) {
            videoI = videoSpinner.getSelectedItemPosition();
        }
        int audioI = -1;
        if (audioSpinner != null) {
            audioI = audioSpinner.getSelectedItemPosition();
        }
        String domain = host;
        if (videoI != -1) {
            MmkvPrefs.putInt(videoI, "POWEREXTRA__video_" + domain);
        }
        if (audioI != -1) {
            MmkvPrefs.putInt(audioI, "POWEREXTRA__audio_" + domain);
        }
        if (box.isChecked()) {
            String title = ((TabSession) session).getTitle();
            PowerDao.saveRecord(0, domain, title, "MMKV_AUDIO");
        }
        return false;
    }
}
