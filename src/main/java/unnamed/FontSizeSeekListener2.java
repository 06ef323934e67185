/*
 * Handles an icon-corner-radius slider, not font size. Each move stores the radius on the settings
 * controller, updates the label and preview, and, when a home view is linked, pushes the radius
 * there, refreshes its adapter and triggers an upload. Touch tracking turns off page swiping while
 * the slider is dragged.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.widget.RainHomeView;

// 图标圆角滑杆：更新数值与预览，并同步到主页视图
public final class FontSizeSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    public final RainHomeSettings controller;
    public final TextView valueLabel;
    public final View previewView;

    public FontSizeSeekListener2(final RainHomeSettings controller, final TextView valueLabel, final View previewView) {
        this.controller = controller;
        this.valueLabel = valueLabel;
        this.previewView = previewView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for both user drags and programmatic changes, since `fromUser` is not checked.
        controller.iconRadius = progress;
        String s = controller.activity.getString(R.string.icon_value_px, progress);
        valueLabel.setText(s);
        controller.updatePreview(previewView);
        // Without this listener only the settings screen updates; the home view is left unchanged.
        var l = controller.hexListener;
        if (l != null) {
            RainHomeView view = l.homeView;
            RainHomeView.accessSetCurrentIconRadius(view, progress);
            if (RainHomeView.getAdapter(view) != null) {
                // Sends all four current values, so the adapter sees the new radius together with
                // the view's unchanged text colour, icon size and background opacity.
                RainHomeView.getAdapter(view).updateConfig(
                        RainHomeView.getIconTextColor(view),
                        RainHomeView.getCurrentIconSize(view),
                        RainHomeView.getCurrentIconRadius(view),
                        RainHomeView.getCurrentOuterBackgroundOpacity(view));
            }
            RainHomeView.triggerUpload(view);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Turns off page swiping while the thumb is dragged, so a sideways drag moves the slider
        // and not the pager.
        var vp = controller.viewPager;
        if (vp != null) vp.setUserInputEnabled(false);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Turns swiping back on when the drag ends.
        var vp = controller.viewPager;
        if (vp != null) vp.setUserInputEnabled(true);
    }
}
