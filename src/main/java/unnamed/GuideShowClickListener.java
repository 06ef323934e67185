/*
 * Click handler for DisplayModePanel. It clears the MUTIGUIDESHOW flag, highlights the grid button
 * and dims the list button using colours chosen by night mode, and switches the tabs fragment to
 * grid layout once, saving drwpic as true.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.norvanex.modulefunc.R;

/**
 * 关闭多步引导提示，切换两个按钮的高亮状态，并在未启用时开启 drwpic 显示模式。
 */
public final class GuideShowClickListener implements View.OnClickListener {

    public final DisplayModePanel panel;

    public GuideShowClickListener(final DisplayModePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        MmkvPrefs.putBoolean("MUTIGUIDESHOW", false);
        DisplayModePanel h = this.panel;
        boolean strong = TextAnimHelper.isNightModeEnabled(h.context);
        int btnRes = strong
                ? R.drawable.bg_primary_rounded_14_night
                : R.drawable.bg_primary_rounded_14;
        // The grid tint of -1 is opaque white as an ARGB int, and the list button gets a grey that
        // differs in night mode.
        h.gridButton.setBackgroundResource(btnRes);
        ((ImageView) h.gridButton).setColorFilter(-1);
        h.listButton.setBackgroundResource(android.R.color.transparent);
        ((ImageView) h.listButton).setColorFilter(Color.parseColor(strong ? "#6B7280" : "#9CA3AF"));
        LocalTabsFragment onlinetv = h.tabsHost.tabsFragment;
        // Skipped when there is no fragment or it already shows a grid, so repeated clicks do not
        // rebuild the recycler.
        if (onlinetv != null && !onlinetv.useGrid) {
            onlinetv.useGrid = true;
            MmkvPrefs.putBoolean("drwpic", true);
            if (AppPrefs.isPadMode()) onlinetv.setupRecycler();
            else onlinetv.setupRecycler();
        }
    }
}
