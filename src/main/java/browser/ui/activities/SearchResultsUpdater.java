/*
 * Applies the results of one settings search on the UI thread after SearchTask posts it.
 */
package browser.ui.activities;

import browser.utils.SettingsSearchUtil;

import java.util.ArrayList;
import java.util.List;

class SearchResultsUpdater implements Runnable
{
    final SearchTask searchTask;
    final List results;
    
    SearchResultsUpdater(final SearchTask searchTask, final List results) {
        this.searchTask = searchTask;
        this.results = results;
    }
    
    public void run() {
        // Results are dropped if a newer search has started, which leaves the sequence unequal to
        // searchSeq, or if the activity is finishing. Otherwise each result's bean is collected
        // and shown.
        if(searchTask.searchSequence != searchTask.activity.searchSeq || searchTask.activity.isFinishing()) {
            return;
        }
        searchTask.activity.searching = true;
        searchTask.activity.searchResults = (java.util.ArrayList) results;
        ArrayList reportBeans = new ArrayList();
        for (SettingsSearchUtil.SearchResultBean bean : (List<SettingsSearchUtil.SearchResultBean>) results) {
            reportBeans.add(bean.bean);
        }

        searchTask.activity.setItems(reportBeans);
        searchTask.activity.refreshAdapter(-1);
    }
}
