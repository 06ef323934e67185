/*
 * ViewPager listener that keeps a tab strip in step with the pager. On each page selection it
 * updates and checks the matching tab in the NewV2View, scrolls the HorizontalScrollView, and then
 * calls onTabSelected. Scroll-state and offset callbacks are left empty.
 */
package unnamed;

import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.example.modulewebExposed.views.NewV2View;

public final class PageScrollSync extends ViewPager.SimpleOnPageChangeListener {
    public final NewV2View view;
    public final HorizontalScrollView scrollView;

    public PageScrollSync(final NewV2View view, final HorizontalScrollView scrollView) {
        this.view = view;
        this.scrollView = scrollView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        view.updateTabs(position);
        view.tabGroup.check(position);
        // Page 0 leaves the strip's scroll position as it is.
        if (position > 0) {
            int totalWidth = 0;
            try {
                // Sums the widths of the tabs before index position - 1, which puts the tab just
                // before the selected one at the left edge. For example, position 3 adds tabs 0
                // and 1, and position 1 sums nothing and scrolls to 0.
                for (int i = 0; i < position - 1; i++) {
                    totalWidth += view.tabGroup.getChildAt(i).getMeasuredWidth();
                }
                scrollView.scrollTo(totalWidth, 0);
            } catch (Exception e) {
                // Exception intentionally ignored
            }
        }
        view.onTabSelected(position);
    }
}
