package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.widget.HomeItemUpdater;
import com.norvanex.rainhome.widget.RainHomeView;

/** Icon inner padding slider: label, preview and the home icons follow it. */
public final class PaddingSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final RainHomeSettings settings;
    public final TextView label;
    public final View page;

    public PaddingSeekListener(RainHomeSettings settings, TextView label, View page) {
        this.settings = settings;
        this.label = label;
        this.page = page;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        settings.innerPadding = progress;
        label.setText(settings.activity.getString(R.string.icon_value_px, progress));
        settings.updatePreview(page);
        HomeItemUpdater updater = settings.hexListener;
        if (updater != null) {
            RainHomeView.setCurrentIconInnerPadding(updater.homeView, progress);
            RainHomeView.triggerUpload(updater.homeView);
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
