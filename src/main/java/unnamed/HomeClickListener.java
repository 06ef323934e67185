/*
 * Click listener that passes every click to the HomeActivity it was built with by calling
 * handleClick; the clicked view is not read.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.HomeActivity;

import java.util.concurrent.LinkedBlockingQueue;

public final class HomeClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LinkedBlockingQueue<SniffedResource> queue = HomeActivity.sniffQueue;
        this.activity.handleClick();
    }
}
