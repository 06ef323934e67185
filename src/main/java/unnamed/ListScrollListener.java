/*
 * Scroll listener bound to a SimpleListv2Activity: onScroll returns at once while the activity's
 * scrollDisabled flag is set, and scroll-state changes are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import browser.ui.activities.settle.base.SimpleListv2Activity;

public final class ListScrollListener implements AbsListView.OnScrollListener {
    public final SimpleListv2Activity activity;

    public ListScrollListener(final SimpleListv2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        SimpleListv2Activity simpleListv2Activity = this.activity;
        if (simpleListv2Activity.scrollDisabled) {
            return;
        }
        View childAt = simpleListv2Activity.listView.getChildAt(0);
        // getChildAt(0) is null when the list has no child views, such as with an empty adapter,
        // so that case is skipped.
        if (childAt != null) {
            simpleListv2Activity.listView.getFirstVisiblePosition();
            childAt.getTop();
            childAt.getHeight();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
