/*
 * Searches grouped browsing history for a keyword and hands the filtered groups to a callback. It
 * is meant to run off the calling thread. A child matches when its lower-cased title or URL
 * contains the lower-cased keyword. Each match is copied with highlighted display text. Groups
 * left with no matches are dropped, and kept groups keep their order and name. The callback always
 * gets called exactly once, with an empty list if anything throws.
 */
package unnamed;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;

import java.util.ArrayList;
import java.util.List;

public final class HistorySearchTask implements Runnable {
    public final List groups;
    public final ResultCallback4 callback;
    public final String keyword;

    public HistorySearchTask(ArrayList groups, ResultCallback4 callback,
                             String keyword) {
        this.groups = groups;
        this.callback = callback;
        this.keyword = keyword;
    }

    public final void run() {
        List<HistoryGroupBean> groupList = this.groups;
        String keywordText = this.keyword;
        ResultCallback4 resultCallback = this.callback;
        // Any exception in this block, such as a null keyword failing at toLowerCase, ends in an
        // empty result rather than a partial one.
        try {
            ArrayList result = new ArrayList();
            // A null or empty group list skips the loop, and the callback still receives an empty
            // list.
            if (groupList != null && !groupList.isEmpty()) {
                String lowerKeyword = keywordText.toLowerCase();
                for (HistoryGroupBean group : groupList) {
                    ArrayList matches = new ArrayList();
                    List<HistoryChildBean> children = group.getList();
                    for (HistoryChildBean historyBean : children) {
                        // A null title or URL is searched as "", which matches only an empty
                        // keyword. An empty keyword matches every child, because "".contains("")
                        // is true.
                        String title = historyBean.getTitle() != null ? historyBean.getTitle().toLowerCase() : "";
                        String url = historyBean.getUrl() != null ? historyBean.getUrl().toLowerCase() : "";
                        if (url.contains(lowerKeyword) || title.contains(lowerKeyword)) {
                            // Matches are copies, so setting the display fields never changes the
                            // source beans in the input groups.
                            HistoryChildBean copy = new HistoryChildBean(historyBean.getId(), historyBean.getData(), historyBean.getTitle(), historyBean.getUrl(), historyBean.getFavicon());
                            copy.setDescData(historyBean.getDescData());
                            copy.setDescUrl(historyBean.getDescUrl());
                            // The title has HTML stripped before highlighting. Highlighting uses
                            // the original keyword, not the lower-cased one used for matching.
                            copy.setShowTitle(BrowserUtils.highlightMatchRed(BrowserUtils.stripHtml(historyBean.getTitle()), keywordText));
                            copy.setShowUrl(BrowserUtils.highlightMatchRed(historyBean.getUrl(), keywordText));
                            matches.add(copy);
                        }
                    }
                    if (!matches.isEmpty()) {
                        // A new group bean holds only the matches, so the input group's child list
                        // stays intact.
                        result.add(new HistoryGroupBean(matches, group.getName()));
                    }
                }
            }
            resultCallback.onResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            resultCallback.onResult(new ArrayList());
        }
    }
}
