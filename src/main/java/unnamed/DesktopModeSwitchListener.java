/*
 * Handles the desktop-entry switch. It records the new state in the settings object, saves it
 * under SHOW_DESKTOP_ENTRY, and, when a home item updater is attached, refreshes whether the home
 * view shows the PC home entry.
 */
package unnamed;

import android.widget.CompoundButton;

import com.norvanex.rainhome.widget.RainHomeView;
import com.norvanex.rainhome.widget.HomeItemUpdater;

public final class DesktopModeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final RainHomeSettings settings;

    public DesktopModeSwitchListener(RainHomeSettings rainHomeSettings) {
        this.settings = rainHomeSettings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RainHomeSettings rainHomeSettings = this.settings;
        rainHomeSettings.showDesktopEntry = isChecked;
        KeyValueStore2.store.encode ("SHOW_DESKTOP_ENTRY", isChecked);
        HomeItemUpdater homeItemUpdater = rainHomeSettings.hexListener;
        if (homeItemUpdater != null) {
            RainHomeView rainHomeView = homeItemUpdater.homeView;
            // The entry is shown only when the switch is on and the list is missing or already at
            // the top, which is when it cannot scroll further up (canScrollVertically(-1) is
            // false). When the switch is off, the entry is always hidden.
            boolean whrere = isChecked && (RainHomeView.getRecyclerView ( rainHomeView ) == null || !RainHomeView.getRecyclerView ( rainHomeView ).canScrollVertically ( -1 ));
            RainHomeView.invokeSetPcHomeEntryShown (rainHomeView, whrere);
        }
    }
}
