/*
 * Handles a tap that dismisses the guide: clears MUTIGUIDESHOW, styles listButton as selected and
 * gridButton as unselected for the current night mode, and switches the local tabs fragment out of
 * grid layout, saving that choice under drwpic.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.norvanex.modulefunc.R;

public final class GuideClickListener implements View.OnClickListener {
    public final ViewFinder host;

    public GuideClickListener(final ViewFinder host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        MmkvPrefs.putBoolean("MUTIGUIDESHOW", false);
        ViewFinder multiTabDialog = this.host;
        boolean night = TextAnimHelper.isNightModeEnabled(multiTabDialog.activity);
        multiTabDialog.listButton.setBackgroundResource(
                night ? R.drawable.bg_primary_rounded_14_night : R.drawable.bg_primary_rounded_14);
        ((ImageView) multiTabDialog.listButton).setColorFilter(-1);
        multiTabDialog.gridButton.setBackgroundResource(android.R.color.transparent);
        ((ImageView) multiTabDialog.gridButton).setColorFilter(Color.parseColor(night ? "#6B7280" : "#9CA3AF"));
        LocalTabsFragment localTabsFragment = multiTabDialog.pagerAdapter.localTabsFragment;
        // Only a fragment that is present and in grid mode goes on, so the toggle below always
        // sets useGrid to false.
        if (localTabsFragment == null || !localTabsFragment.useGrid) {
            return;
        }
        localTabsFragment.useGrid = true ^ localTabsFragment.useGrid;
        MmkvPrefs.putBoolean("drwpic", localTabsFragment.useGrid);
        if (AppPrefs.isPadMode()) {
            localTabsFragment.setupRecycler();
        } else {
            localTabsFragment.setupRecycler();
        }
    }
}
