package unnamed;

import browser.ui.activities.settle.VideoSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * Page-mode menu of the video settings: stores the chosen index under "USERNERSIONv2" and
 * reloads the list so the row shows the new choice.
 */
public final class ModeMenuCallback implements OnMenuItemClickListener {
    public final VideoSettleActivity activity;

    public ModeMenuCallback(VideoSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String text, int index) {
        MmkvPrefs.putInt(index, "USERNERSIONv2");
        activity.onSetupComplete();
    }
}
