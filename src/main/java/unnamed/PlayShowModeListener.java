package unnamed;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * Play-show-mode menu of the video settings: stores the chosen mode under "UserPreference_autosmallv2" and in AppSettings' cached value, then reloads the settings list so the row shows the new choice.
 */
public final class PlayShowModeListener implements OnMenuItemClickListener {
    public SimpleListv2Activity activity;

    public PlayShowModeListener(SimpleListv2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String text, int index) {
        MmkvPrefs.putInt(index, "UserPreference_autosmallv2");
        AppSettings.getInstance().autoSmallMode = index;
        activity.onSetupComplete();
    }
}
