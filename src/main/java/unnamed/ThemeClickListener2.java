/*
 * Click handler for a SniffResultDialog filter tab: it applies filter 0 and then restyles the five
 * tab views for that selection.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;

public final class ThemeClickListener2 implements View.OnClickListener {
    public final SniffResultDialog presenter;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView bodyView;
    public final TextView hintView;
    public final TextView captionView;

    public ThemeClickListener2(SniffResultDialog presenter, TextView titleView, TextView subtitleView, TextView bodyView, TextView hintView, TextView captionView) {
        this.presenter = presenter;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.bodyView = bodyView;
        this.hintView = hintView;
        this.captionView = captionView;
    }

    @Override
    public final void onClick(View view) {
        presenter.filter(0);
        // The night-mode flag is read at click time, so the restyle follows the theme in effect
        // then; 0 is passed as the selected index along with the five views.
        boolean isDarkTheme = BaseApplication.getAppContext().getNightModeParent();
        SniffResultDialog.updateFilterTabs(titleView, subtitleView, bodyView, hintView, captionView, 0, isDarkTheme);
    }
}
