package unnamed;

import browser.ui.activities.HomeActivity;
import browser.view.CustomBox;

/**
 * First set-up of the drawer box's indicator and menu states, for the page shown now.
 */
public final class IndicatorInitTask implements Runnable {
    public final CustomBox box;

    public IndicatorInitTask(CustomBox box) {
        this.box = box;
    }

    @Override
    public void run() {
        String url = box.context instanceof HomeActivity ? ((HomeActivity) box.context).getCurrentUrl() : null;
        box.refreshIndicators(url == null ? "" : url);
    }
}
