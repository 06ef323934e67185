package browser.view;

import android.util.SparseArray;

import com.example.moduledatabase.repository.SettleActivityRepository;
import com.norvanex.modulebase.beans.MenuItemBean;
import com.norvanex.modulefunc.activitys.BaseApplication;

/**
 * 延迟重新加载菜单数据并重建索引，完成后投递后续任务
 */
class PageMenuSetupTask implements Runnable {
    /**
     * The list and index filled here are consumed by PageMenuInitTask, which is posted only after
     * both are rebuilt.
     */
    final PopMenuReside popMenu;

    PageMenuSetupTask(PopMenuReside popMenuReside) {

        this.popMenu = popMenuReside;
    }

    @Override
    public void run() {
        try {
            // An interrupted sleep is only logged; the reload still runs.
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.popMenu.dataSourceList_sc.clear();
        SettleActivityRepository.loadAll(this.popMenu.dataSourceList_sc, true);
        if (this.popMenu.mIndexSparseArray == null) {
            this.popMenu.mIndexSparseArray = new SparseArray<>();
        }
        for (int i = 0; i < this.popMenu.dataSourceList_sc.size(); i++) {
            MenuItemBean b = this.popMenu.dataSourceList_sc.get(i);
            // Maps each menu id to its position in dataSourceList_sc.
            this.popMenu.mIndexSparseArray.put(b.getMenuId(), i);
        }
        BaseApplication.getAppInstance().getHandler().post(new PageMenuInitTask(this));
    }
}
