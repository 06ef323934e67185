package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/** Keeps the settings' tab row on the page that the pager shows. */
public final class SettingsPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final RainHomeSettings settings;

    public SettingsPageChangeCallback(RainHomeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onPageSelected(int position) {
        settings.currentTab = position;
        RainHomeSettings.TabAdapter tabAdapter = settings.tabAdapter;
        if (tabAdapter != null) {
            tabAdapter.selectedIndex = position;
            tabAdapter.notifyDataSetChanged();
        }
        if (settings.recyclerView != null) {
            settings.recyclerView.smoothScrollToPosition(position);
        }
    }
}
