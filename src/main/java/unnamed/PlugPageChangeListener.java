package unnamed;

import androidx.viewpager.widget.ViewPager;

import app.extension.ui.PlugLocalFragment;
import custom.PlugActivity;

/**
 * Moves the tab indicator with the pager and recolours the tabs. Back on the installed tab after
 * the detail dialog was dismissed, the extension list is reloaded once. The store page loads its
 * list the first time it is shown.
 */
public final class PlugPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PlugActivity activity;

    public PlugPageChangeListener(PlugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Each tab takes half the pager's width.
        if (activity.indicatorView != null) {
            activity.indicatorView.setTranslationX((position + positionOffset) * activity.viewPager.getWidth() / 2f);
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTabColors(position);
        // Opened straight on the store, the pager makes the store page only after this call, so
        // the load waits for the pager's next turn.
        if (position == 1) {
            activity.viewPager.post(() -> {
                if (activity.presenter != null && !activity.presenter.isLoading()) {
                    activity.presenter.reloadAll();
                }
            });
        }
        if (position == 0 && activity.needsRefresh) {
            activity.needsRefresh = false;
            PlugLocalFragment fragment = activity.getCurrentFragment();
            if (fragment != null) {
                fragment.reloadExtensions();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
