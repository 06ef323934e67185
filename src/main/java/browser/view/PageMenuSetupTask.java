/*
 * Waits half a second, then refills the reside's menu list through SettleMenuConfig and rebuilds
 * its map from item id to list position. When both are ready, it posts a PageMenuInitTask to the
 * application handler.
 */
package browser.view;

import android.util.SparseArray;

import unnamed.SettleMenuConfig;
import com.norvanex.modulebase.beans.MenuItemBean;
import com.norvanex.modulefunc.activitys.BaseApplication;

/**
 * 延迟重新加载菜单数据并重建索引，完成后投递后续任务
 */
class PageMenuSetupTask implements Runnable {
    final PopMenuReside reside;

    PageMenuSetupTask(PopMenuReside popMenuReside) {

        this.reside = popMenuReside;
    }

    @Override
    public void run() {
        try {
            // An interrupt during the fixed 500 ms pause only prints and does not stop the reload.
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing first leaves the list with only the items filled by this run.
        this.reside.dataSourceList_sc.clear();
        SettleMenuConfig.fillMenuItems(this.reside.dataSourceList_sc, true, this.reside.mContext);
        if (this.reside.mIndexSparseArray == null) {
            this.reside.mIndexSparseArray = new SparseArray<>();
        }
        this.reside.mIndexSparseArray.clear();
        for (int i = 0; i < this.reside.dataSourceList_sc.size(); i++) {
            MenuItemBean b = this.reside.dataSourceList_sc.get(i);
            // With duplicate ids, the later position overwrites the earlier one.
            this.reside.mIndexSparseArray.put(b.getId(), i);
        }
        // The post comes after the map is complete, so the follow-up task sees the finished list
        // and index.
        BaseApplication.getInstance().getHandler().post(new PageMenuInitTask(this));
    }
}
