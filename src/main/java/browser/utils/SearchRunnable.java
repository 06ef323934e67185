/*
 * Filters every SettleMenuConfig entry by the text in a BottomActionUtil's search box and hands
 * the result to that dialog's adapter on the UI thread. It also shows the clear icon only while
 * the query is non-empty.
 */
package browser.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norvanex.modulebase.beans.SettleActivityBean;

import java.util.ArrayList;

import unnamed.SettleMenuConfig;

class SearchRunnable implements Runnable {
    final BottomActionUtil util;
    final Context context;

    public SearchRunnable(BottomActionUtil util, Context context) {
        this.util = util;
        this.context = context;
    }

    @Override
    public void run() {
        // The query is read when the task runs on the pool thread, not when it was queued.
        String key = BottomActionUtil.getEtSearch(util).getText().toString();
        ArrayList<SettleActivityBean> tempbeans = new ArrayList<>(SettleMenuConfig.getAllBeans(context));
        // An empty query hides the clear icon and passes the full list through unfiltered.
        if (TextUtils.isEmpty(key)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BottomActionUtil.getIvClear(util).setVisibility(View.GONE);
                }
            });
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BottomActionUtil.getIvClear(util).setVisibility(View.VISIBLE);
                }
            });
            ArrayList<SettleActivityBean> matchingBeans = new ArrayList<>();
            for (SettleActivityBean bean : tempbeans) {
                // The match is a case-sensitive substring test; for example, "ab" keeps "tab" but
                // not "Tab".
                if (bean.getName().contains(key)) {
                    matchingBeans.add(bean);
                }
            }
            tempbeans = matchingBeans;
        }

        ArrayList<SettleActivityBean> finalTempbeans = tempbeans;

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces the adapter's rows with the list computed by this task.
                BottomActionUtil.getSettleAdapter(util).notifyDataSetChanged(finalTempbeans);
            }
        });
    }
}
