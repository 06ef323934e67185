package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.widget.HomeItemUpdater;
import com.norvanex.rainhome.widget.RainHomeView;

/** Icon background opacity slider (percent): label, preview and the home icons follow it. */
public final class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final RainHomeSettings settings;
    public final TextView label;
    public final View page;

    public OpacitySeekListener(RainHomeSettings settings, TextView label, View page) {
        this.settings = settings;
        this.label = label;
        this.page = page;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        settings.backgroundOpacity = progress;
        label.setText(settings.activity.getString(R.string.icon_value_percent, progress));
        settings.updatePreview(page);
        HomeItemUpdater updater = settings.hexListener;
        if (updater != null) {
            RainHomeView view = updater.homeView;
            RainHomeView.accessSetCurrentOuterBackgroundOpacity(view, progress);
            if (RainHomeView.getAdapter(view) != null) {
                RainHomeView.getAdapter(view).updateConfig(RainHomeView.getIconTextColor(view),
                        RainHomeView.getCurrentIconSize(view), RainHomeView.getCurrentIconRadius(view), progress);
            }
            RainHomeView.triggerUpload(view);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (settings.viewPager != null) settings.viewPager.setUserInputEnabled(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (settings.viewPager != null) settings.viewPager.setUserInputEnabled(true);
    }
}
