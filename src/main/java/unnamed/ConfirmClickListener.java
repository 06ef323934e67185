/*
 * Dialog button handler with two modes chosen by constructor: the one-argument form sets only
 * callback, the six-argument form sets only the media fields. onClick tests callback first to pick
 * the mode, so the media fields are read only when callback is null.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

/**
 * Made with a JavaScript confirm, the button cancels it. Made with a media request, it grants the
 * chosen sources, remembers them for the host and, when the box is checked, remembers the grant.
 */
public final class ConfirmClickListener implements OnDialogButtonClickListener {
    public final JsConfirmResult callback;
    public final Spinner videoSpinner;
    public final Spinner audioSpinner;
    public final GeckoSession.PermissionDelegate.MediaCallback mediaCallback;
    public final String host;
    public final CheckBox box;
    public final GeckoSession session;

    /**
     * Confirm mode: every media field stays null, which is safe only because onClick returns
     * before touching them.
     */
    public ConfirmClickListener(JsConfirmResult jsConfirmResult) {
        this.callback = jsConfirmResult;
        this.videoSpinner = null;
        this.audioSpinner = null;
        this.mediaCallback = null;
        this.host = null;
        this.box = null;
        this.session = null;
    }

    /**
     * Media mode: either spinner may be null, but box must not be null and session must be a
     * TabSession, since onClick dereferences and casts both.
     */
    public ConfirmClickListener(Spinner videoSpinner, Spinner audioSpinner, GeckoSession.PermissionDelegate.MediaCallback callback, String host, CheckBox box, final GeckoSession session) {
        this.callback = null;
        this.videoSpinner = videoSpinner;
        this.audioSpinner = audioSpinner;
        this.mediaCallback = callback;
        this.host = host;
        this.box = box;
        this.session = session;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        if (this.callback != null) {
            this.callback.cancel();
            return false;
        }
        GeckoSession.PermissionDelegate.MediaSource videoO = null;
        if (videoSpinner != null) {
            // The spinner's items must be MediaSource objects, or this cast throws
            // ClassCastException.
            videoO = (GeckoSession.PermissionDelegate.MediaSource) videoSpinner.getSelectedItem();
        }
        GeckoSession.PermissionDelegate.MediaSource audioO = null;
        if (audioSpinner != null) {
            audioO = (GeckoSession.PermissionDelegate.MediaSource) audioSpinner.getSelectedItem();
        }
        // A missing spinner grants null for that kind of source.
        mediaCallback.grant(videoO, audioO);
        // -1 covers both a missing spinner and Android's INVALID_POSITION, which is -1 when
        // nothing is selected, so in either case nothing is stored.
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
            // The value comes first and the key second; the key ends with the host, so each host
            // keeps its own last chosen position.
            MmkvPrefs.putInt(videoI, "POWEREXTRA__video_" + domain);
        }
        if (audioI != -1) {
            MmkvPrefs.putInt(audioI, "POWEREXTRA__audio_" + domain);
        }
        // When the box is checked, the tab's current title is saved together with the host through
        // PowerDao.
        if (box.isChecked()) {
            String title = ((TabSession) session).getTitle();
            PowerDao.saveRecord(0, domain, title, "MMKV_AUDIO");
        }
        return false;
    }
}
