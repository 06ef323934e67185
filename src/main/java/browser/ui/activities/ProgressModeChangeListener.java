package browser.ui.activities;

import com.norvanex.modulecolorful.MainCtrolView.BottomView.V8NewBottom;

/**
 * The main screen's listener for V8NewBottom's mode changes: the bar reads the activity from it
 * to switch the page progress bar and the home page height.
 */
public final class ProgressModeChangeListener implements V8NewBottom.OnModeChangeListener {
    public final HomeActivity homeActivity;

    public ProgressModeChangeListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
