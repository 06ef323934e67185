/*
 * Keeps the owner's tab selection in step with the pager. Page 0 means the websites tab and any
 * other page means the videos tab. The matching tab view is clicked only when owner.webTab
 * disagrees, and the empty state is refreshed on every page change.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.norvanex.moduleuser.R;

public final class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final View tabBar;
    public final HistoryPanel owner;

    public TabPageChangeCallback(final HistoryPanel owner, final View view) {
        super();
        this.owner = owner;
        this.tabBar = view;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        boolean z = false;
        if (i == 0) {
            z = true;
        }
        // When webTab already matches, no click is made. For example, page 1 with webTab false
        // only runs updateEmptyState.
        if (this.owner.webTab != z) {
            if (z) {
                this.tabBar.findViewById(R.id.tv_tab_websites).performClick();
            } else {
                this.tabBar.findViewById(R.id.tv_tab_videos).performClick();
            }
        }
        this.owner.updateEmptyState();
    }
}
