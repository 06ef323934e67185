package unnamed;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * Page-mode menu of the video settings: stores the chosen index under "USERNERSIONv2", then reloads the settings list so the row shows the new choice.
 */
public final class PageModeListener implements OnMenuItemClickListener {
    public SimpleListv2Activity activity;
    public int kind;

    public PageModeListener(SimpleListv2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public PageModeListener(SimpleListv2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String text, int index) {
        MmkvPrefs.putInt(index, "USERNERSIONv2");
        activity.onSetupComplete();
    }
}
