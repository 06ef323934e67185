/*
 * One click handler whose mode is fixed by its constructor. With an activity it selects the device
 * at the layout's position in deviceViews; otherwise it opens the status-code detail for the
 * bookmark, using the row view.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import browser.ui.activities.PcBookMarkActivity;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

/**
 * Click handler for the status-code badge, set up in BookmarkAdapter2.onBindViewHolder, or for a
 * device row of PcBookMarkActivity.
 */
public final class BookmarkItemClickListener implements View.OnClickListener {
    public final NewBookmarkBean bean;
    public final BookmarkAdapter.BookmarkViewHolder holder;
    public final PcBookMarkActivity activity;
    public final LinearLayout layout;

    public BookmarkItemClickListener(NewBookmarkBean bean, BookmarkAdapter.BookmarkViewHolder holder) {
        this.bean = bean;
        this.holder = holder;
        this.activity = null;
        this.layout = null;
    }

    public BookmarkItemClickListener(PcBookMarkActivity pcBookMarkActivity, LinearLayout linearLayout) {
        this.bean = null;
        this.holder = null;
        this.activity = pcBookMarkActivity;
        this.layout = linearLayout;
    }

    @Override
    public final void onClick(View view) {
        // activity is the mode switch. In device mode bean and holder are null, so this check must
        // come first.
        if (this.activity != null) {
            // indexOf gives -1 when the layout is not in deviceViews, and that value is passed on
            // unchanged.
            PcBookMarkActivity.selectDevice(this.activity, this.activity.deviceViews.indexOf(this.layout));
            return;
        }
        ActivityLauncher2.openNetCodeDetail(view.getContext(), bean.getId(), holder.itemView);
    }
}
