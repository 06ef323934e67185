/*
 * Recomputes which of a BottomActionUtil's current adapter entries are enabled from its have-list,
 * then pushes the list back to the adapter on the UI thread.
 */
package browser.utils;

import android.app.Activity;

import com.norvanex.modulebase.beans.SettleActivityBean;

import java.util.ArrayList;

class SettleRefreshTask implements Runnable {
    /**
     * Must be assigned before run(), which dereferences it.
     */
    BottomActionUtil util;


    @Override
    public void run() {
        // Does nothing until the adapter has been attached and a have-list exists.
        if (BottomActionUtil.getSettleAdapter(util) == null || BottomActionUtil.getHaveList(util) == null)
            return;
        // Entries already in the have-list are shown disabled
        ArrayList<SettleActivityBean> tempbeans = BottomActionUtil.getSettleAdapter(util).getSettleActivityBeans();
        // The new list holds the same bean objects, so setEnable also changes the rows the adapter
        // currently holds.
        ArrayList<SettleActivityBean> finalTempbeans = new ArrayList<>(tempbeans);
        for (SettleActivityBean item : finalTempbeans) {
            item.setEnable(!BottomActionUtil.getHaveList(util).contains(item.getPos()));
        }
        ((Activity) util.mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BottomActionUtil.getSettleAdapter(util).notifyDataSetChanged(finalTempbeans);
            }
        });
    }
}
