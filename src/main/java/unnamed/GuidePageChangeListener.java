package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/** Moves the first-run guide's page dots along with its pager. */
public final class GuidePageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final GuideViewController controller;

    public GuidePageChangeListener(GuideViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageSelected(int position) {
        controller.selectPage(position, true);
    }
}
