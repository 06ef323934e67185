/*
 * Builds the paged grid on the reside's root view: it finds the grid and indicator views, sizes
 * the grid from stored settings, and fills it from dataSourceList_sc through PageMenuItemFactory.
 * It then ties the indicator to the page count and to page changes.
 */
package browser.view;

import settings.SettingsStore;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulemain.R;

class PageMenuInitTask implements Runnable {
    final PageMenuSetupTask setupTask;

    PageMenuInitTask(PageMenuSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    @Override
    public void run() {
        PopMenuReside reside = setupTask.reside;
        reside.mPageMenuLayout = reside.mRootView.findViewById(R.id.pagemenu);
        // Three rows and two columns are used when no setting is stored.
        int rowHeight = SettingsStore.getInt("PAGEHANG_RIGHT", 3);
        int rowWidth = SettingsStore.getInt("PAGELIE_RIGHT", 2);
        reside.mPageMenuLayout.setRowCount(rowHeight);
        reside.mPageMenuLayout.setSpanCount(rowWidth);
        reside.mEntranceIndicatorView = reside.mRootView.findViewById(R.id.main_home_entrance_indicator);

        GeekThreadPools.executeWithGeekThreadPool(new IndicatorVisibilityTask(this));

        reside.mPageMenuLayout.setPageDatas(reside.dataSourceList_sc, new PageMenuItemFactory(this));
        // Read after setPageDatas, so the count reflects the list just set.
        reside.mEntranceIndicatorView.setIndicatorCount(reside.mPageMenuLayout.getPageCount());
        reside.mPageMenuLayout.setOnPageListener(new PageChangeListener(this));

        reside.mEntranceIndicatorView.setCurrentIndicator(0);
    }
}
