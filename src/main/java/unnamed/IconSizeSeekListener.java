/*
 * Reacts to an icon-size seek bar. Each change clamps the size, stores it in the settings, and
 * updates the label and preview. It also pushes the size to the live home view when one is
 * attached. While the bar is dragged, the settings ViewPager2 is locked so the gesture stays on
 * the bar.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.widget.RainHomeView;
import com.norvanex.rainhome.widget.HomeItemUpdater;

public final class IconSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final RainHomeSettings settings;
    public final TextView label;
    public final View container;

    public IconSizeSeekListener(final RainHomeSettings settings, final TextView label, final View container) {
        this.settings = settings;
        this.label = label;
        this.container = container;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Sizes below 24 are raised to 24, so progress 10 stores, shows and applies 24.
        if (progress < 24)
            progress = 24;

        this.settings.iconSize = progress;
        final String value = this.settings.activity.getString(R.string.icon_value_px, progress);
        this.label.setText(value);

        this.settings.updatePreview(this.container);

        // Without hexListener only the settings, label and preview change.
        HomeItemUpdater listener = this.settings.hexListener;
        if (listener != null) {
            final RainHomeView rhv = listener.homeView;
            RainHomeView.accessSetCurrentIconSize(rhv, progress);
            // The span count is recomputed before the adapter reads size and radius back from the
            // view, and triggerUpload runs last, after the adapter has the new config.
            RainHomeView.invokeUpdateSpanCount(rhv);
            if (RainHomeView.getAdapter(rhv) != null) {
                final HomeAdapter adapter = RainHomeView.getAdapter(rhv);
                int currentIconSize = RainHomeView.getCurrentIconSize(rhv);
                int currentIconRadius = RainHomeView.getCurrentIconRadius(rhv);
                adapter.updateConfig(RainHomeView.getIconTextColor(rhv),
                        currentIconSize,
                        currentIconRadius,
                        RainHomeView.getCurrentOuterBackgroundOpacity(rhv));
            }
            RainHomeView.triggerUpload(rhv);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Turning off ViewPager2 input during the drag keeps horizontal finger motion from paging;
        // onStopTrackingTouch turns it back on.
        ViewPager2 viewPager = this.settings.viewPager;
        if (viewPager != null)
            viewPager.setUserInputEnabled(false);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        ViewPager2 viewPager = this.settings.viewPager;
        if (viewPager != null)
            viewPager.setUserInputEnabled(true);
    }
}
