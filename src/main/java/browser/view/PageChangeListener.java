package browser.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Moves the entrance indicator to the page the menu grid shows.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PageMenuInitTask initTask;

    PageChangeListener(PageMenuInitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        initTask.setupTask.reside.mEntranceIndicatorView.setCurrentIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
