/*
 * Drives the plugin screen's two-page pager. Scrolling slides the tab indicator, and selecting a
 * page recolors the tabs and decides whether the pager or swipe-back gets edge drags. Selecting
 * page 1 shows the agreement dialog and, 300 ms later, loads the store fragment if it has not
 * loaded yet. Any other page refreshes the installed fragment after the same delay, but only while
 * the activity is dirty.
 */
package custom;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import unnamed.SwipeBackHelper;

import app.extension.ui.PlugLocalFragment;
import app.extension.ui.PlugStoreFragment;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final PlugActivity activity;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 每个标签宽度为 ViewPager 宽度的一半
        float scrollRatio = position + positionOffset;
        // Example: a width of 1080 at position 0 with offset 0.5 gives a ratio of 0.5 times 540,
        // which is a 270 px shift, halfway across the first tab.
        float tabWidth = (float) activity.viewPager.getWidth() / 2f;
        float indicatorTranslationX = scrollRatio * tabWidth;
        activity.navIndicator.setTranslationX(indicatorTranslationX);
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTabColors(position);
        // 切换到商店页面时，延迟 300ms 懒加载
        if (position == 1) {
            activity.showAgreementDialog();
            // The fragment is fetched inside the delayed task and may be null then, and isLoaded
            // stops repeat visits from reloading data.
            activity.viewPager.postDelayed(() -> {
                PlugStoreFragment storeFragment = activity.getStoreFragment();
                if (storeFragment != null && !storeFragment.isLoaded()) {
                    storeFragment.loadData();
                }
            }, 300);
            // On the store page the pager keeps the edge drags; on the installed page swipe-back takes them.
            SwipeBackHelper.findSwipeBackInfo((Activity) activity.context10).setTouchInterceptDisabled(true);
        } else {
            SwipeBackHelper.findSwipeBackInfo((Activity) activity.context10).setTouchInterceptDisabled(false);
            // The dirty flag is only read here and never cleared, so every return to this page
            // refreshes while it stays set.
            if(activity.dirty){
                activity.viewPager.postDelayed(() -> {
                    PlugLocalFragment installedFragment = activity.getInstalledFragment();
                    if (installedFragment != null) {
                        installedFragment.refresh();
                    }
                }, 300);
            }
        }
    }

    PageChangeListener(final PlugActivity plugActivity) {
        activity = plugActivity;
    }
}
