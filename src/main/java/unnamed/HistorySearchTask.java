package unnamed;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters history groups by a keyword and returns highlighted copies. The input beans are never
 * modified.
 */
public final class HistorySearchTask implements Runnable {
    public final List groups;
    public final ResultCallback4 callback;
    public final String keyword;

    public HistorySearchTask(ArrayList arrayList, ResultCallback4 resultCallback4,
                             String str) {
        this.groups = arrayList;
        this.callback = resultCallback4;
        this.keyword = str;
    }

    public final void run() {
        List<HistoryGroupBean> list = this.groups;
        String str = this.keyword;
        ResultCallback4 resultCallback4 = this.callback;
        try {
            ArrayList arrayList = new ArrayList();
            if (list != null && !list.isEmpty()) {
                // Matching ignores case. A null keyword throws here, and the catch turns that into
                // an empty result.
                String lowerCase = str.toLowerCase();
                for (HistoryGroupBean group : list) {
                    ArrayList arrayList2 = new ArrayList();
                    List<HistoryChildBean> list2 = group.getList();
                    for (HistoryChildBean historyBean : list2) {
                        String title = historyBean.getTitle() != null ? historyBean.getTitle().toLowerCase() : "";
                        String url = historyBean.getUrl() != null ? historyBean.getUrl().toLowerCase() : "";
                        if (url.contains(lowerCase) || title.contains(lowerCase)) {
                            // Matches are copied so the highlight text set below stays out of the
                            // source beans.
                            HistoryChildBean copy = new HistoryChildBean(historyBean.getId(), historyBean.getData(), historyBean.getTitle(), historyBean.getUrl(), historyBean.getFavicon());
                            copy.setDescData(historyBean.getDescData());
                            copy.setDescUrl(historyBean.getDescUrl());
                            // HTML is stripped from the title before highlighting. The highlight
                            // uses the keyword as typed, not its lower-case form.
                            copy.setShowTitle(BrowserUtils.highlightMatchRed(BrowserUtils.stripHtml(historyBean.getTitle()), str));
                            copy.setShowUrl(BrowserUtils.highlightMatchRed(historyBean.getUrl(), str));
                            arrayList2.add(copy);
                        }
                    }
                    // Groups with no matching entries are left out of the result.
                    if (!arrayList2.isEmpty()) {
                        arrayList.add(new HistoryGroupBean(arrayList2, group.getName()));
                    }
                }
            }
            resultCallback4.onResult(arrayList);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is reported as an empty list rather than being passed on.
            resultCallback4.onResult(new ArrayList());
        }
    }
}
