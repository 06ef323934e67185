/*
 * Click handler that switches a history panel from its web tab to the other page. It runs only
 * while panel.webTab is true and clears that flag first, so repeated clicks do nothing until the
 * flag is set again. It then moves the pager to page 1, slides the target view right by its own
 * width and cross-fades the two label colors over 250 ms. Last, it turns edit mode off and reloads
 * web history.
 */
package unnamed;

import app.web.ThemeColors;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;

public final class NightModeToggleClickListener implements View.OnClickListener {
    public final HistoryPanel panel;
    public final View target;
    public final TextView leftLabel;
    public final TextView rightLabel;

    public NightModeToggleClickListener(final HistoryPanel panel, final View target, final TextView leftLabel, final TextView rightLabel) {
        this.panel = panel;
        this.target = target;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
    }

    @Override
    public final void onClick(View view) {
        final HistoryPanel panel = this.panel;
        if (!panel.webTab) {
            return;
        }
        panel.webTab = false;
        int color;
        if (BaseApplication.getAppContext().getNightModeParent()) {
            color = ThemeColors.nightColor;
        } else {
            // Outside night mode the highlight color is -1, which as an ARGB int is 0xFFFFFFFF,
            // opaque white.
            color = -1;
        }
        final int textColor = HistoryPanel.getTextColor();
        panel.pager.setCurrentItem(1, true);
        final View target = this.target;
        target.animate().translationX((float)target.getWidth()).setDuration(250L).setInterpolator(new EaseInterpolator()).start();
        // The two labels animate in opposite directions, so one takes the highlight color while
        // the other returns to the normal text color.
        final ValueAnimator leftAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), textColor, color);
        leftAnimator.setDuration(250L);
        leftAnimator.addUpdateListener(new LeftLabelColorListener(this.leftLabel));
        leftAnimator.start();
        final ValueAnimator rightAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), color, textColor);
        rightAnimator.setDuration(250L);
        rightAnimator.addUpdateListener(new RightLabelColorListener(this.rightLabel));
        rightAnimator.start();
        panel.setEditMode(false);
        panel.loadWebHistory(false);
    }
}
