package unnamed;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * Cast-target menu of the video settings: stores the chosen target under "DLNA", then reloads the settings list so the row shows the new choice.
 */
public final class DlnaSelectListener implements OnMenuItemClickListener {
    public SimpleListv2Activity activity;
    public int kind;

    public DlnaSelectListener(SimpleListv2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public DlnaSelectListener(SimpleListv2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String text, int index) {
        MmkvPrefs.putInt(index, "DLNA");
        activity.onSetupComplete();
    }
}
