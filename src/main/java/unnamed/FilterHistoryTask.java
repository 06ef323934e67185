package unnamed;

import android.app.Activity;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FilterHistoryTask implements Runnable {
    public final HistoryGroupFragment owner;
    public final String query;

    public FilterHistoryTask(HistoryGroupFragment historyGroupFragment, String str) {
        this.owner = historyGroupFragment;
        this.query = str;
    }

    @Override
    public final void run() {
        String str = this.query;
        HistoryGroupFragment historyGroupFragment = this.owner;
        ArrayList arrayList = new ArrayList(historyGroupFragment.groups);
        final ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            HistoryGroupBean historyGroupBean = (HistoryGroupBean) it.next();
            List<HistoryChildBean> list = historyGroupBean.getList();
            ArrayList arrayList3 = new ArrayList();
            Iterator<HistoryChildBean> it2 = list.iterator();
            while (it2.hasNext()) {
                HistoryChildBean historyChildBean = it2.next();
                try {
                    String title = historyChildBean.getTitle();
                    String url = historyChildBean.getUrl();
                    if (title.contains(str) || url.contains(str)) {
                        arrayList3.add(historyChildBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (arrayList3.size() > 0) {
                arrayList2.add(new HistoryGroupBean(arrayList3, historyGroupBean.getName()));
            }
        }
        ((Activity) historyGroupFragment.context).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                HistoryGroupFragment.updateAdapter(FilterHistoryTask.this.owner, arrayList2);
            }
        });
    }
}
