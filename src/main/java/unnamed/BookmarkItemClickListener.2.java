package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import browser.ui.activities.PcBookMarkActivity;

/**
 * Selects the device for the tapped row. The index is the row's position in deviceViews, so a row
 * missing from that list gives -1.
 */
public final class BookmarkItemClickListener implements View.OnClickListener {
    public final PcBookMarkActivity activity;
    public final LinearLayout layout;

    public BookmarkItemClickListener(PcBookMarkActivity pcBookMarkActivity, LinearLayout linearLayout) {
        this.activity = pcBookMarkActivity;
        this.layout = linearLayout;
    }

    @Override
    public final void onClick(View view) {
        PcBookMarkActivity.selectDevice(this.activity, this.activity.deviceViews.indexOf(this.layout));
    }
}
