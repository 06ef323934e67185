package unnamed;

import browser.ui.activities.settle.base.SimpleListv2Activity;

/**
 * Scrolls a settings list to the given row once the list has been laid out.
 */
public final class ScrollToPositionTask implements Runnable {
    public final SimpleListv2Activity activity;
    public final int position;

    public ScrollToPositionTask(SimpleListv2Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.listView.setSelection(position);
    }
}
