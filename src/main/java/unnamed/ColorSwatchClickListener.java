package unnamed;

import android.graphics.Color;
import android.view.View;

import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.widget.HomeItemUpdater;

/** The icon text colour swatches of the settings' icon page. */
public final class ColorSwatchClickListener implements View.OnClickListener {
    public final RainHomeSettings settings;
    public final View page;

    public ColorSwatchClickListener(RainHomeSettings settings, View page) {
        this.settings = settings;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String hex;
        if (id == R.id.view_color_pure_black) {
            hex = "#000000";
        } else if (id == R.id.view_color_white) {
            hex = "#FFFFFF";
        } else if (id == R.id.view_color_blue) {
            hex = "#3B82F6";
        } else if (id == R.id.view_color_purple) {
            hex = "#A855F7";
        } else {
            hex = "#333333";
        }
        settings.selectedColor = hex;
        if (settings.colorPanel != null) {
            settings.colorPanel.setColor(Color.parseColor(hex));
        }
        if (settings.colorHexText != null) {
            settings.colorHexText.setText(hex);
        }
        HomeItemUpdater updater = settings.hexListener;
        if (updater != null) {
            updater.refreshWithText(hex);
        }
        settings.updatePreview(page);
        settings.updateColorSelection(page);
    }
}
