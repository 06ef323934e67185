package unnamed;

import browser.ui.activities.settle.FirefoxSettleActivity;

import java.util.ArrayList;

/**
 * The interconnect screen holds no setting rows of its own: its entry points sit in the list
 * header, which shows once the list has an adapter.
 */
public final class FirefoxLoadTask implements Runnable {
    public final FirefoxSettleActivity activity;

    public FirefoxLoadTask(FirefoxSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.items = new ArrayList<>();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.refreshAdapter(-1);
            }
        });
    }
}
