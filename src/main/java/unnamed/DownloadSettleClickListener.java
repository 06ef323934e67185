/*
 * Click handler that opens DownloadSettleActivity from a DownloadedActivity. It builds the Intent
 * with the owner's own activity field as the context and starts it from the owner.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import browser.ui.activities.DownloadedActivity;
import browser.ui.activities.settle.DownloadSettleActivity;

public final class DownloadSettleClickListener implements View.OnClickListener {

    public final DownloadedActivity activity;

    public DownloadSettleClickListener(final DownloadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DownloadedActivity owner = activity;
        DownloadedActivity that = owner.activity;
        owner.startActivity(new Intent(that, DownloadSettleActivity.class));
    }
}
