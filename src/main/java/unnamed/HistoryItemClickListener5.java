/*
 * Click handler for one search-history row: it takes the row's url, or its name when the url is
 * empty, posts it with SearchBaseActivity.postUrlTip and then dismisses the search popup with
 * animation.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.moduleuser.ui.activitys.SearchBaseActivity;
import com.norvanex.moduleuser.ui.activitys.SearchPopActivity;

//历史记录
public final class HistoryItemClickListener5 implements View.OnClickListener {
    public final SearchHistoryAdapter adapter;
    public final HomeHistoryBean historyItem;

    public HistoryItemClickListener5(SearchHistoryAdapter adapter, HomeHistoryBean historyItem) {
        this.adapter = adapter;
        this.historyItem = historyItem;
    }

    @Override
    public final void onClick(View view) {
        String webtext;
        SearchPopHolder fold = this.adapter.listener;
        // With no listener set on the adapter, the click does nothing.
        if (fold != null) {
            SearchPopActivity searchPopActivity = fold.activity;
            HomeHistoryBean historyItem = this.historyItem;

            //如果网址存在，就拿网址做
            if (TextUtils.isEmpty(historyItem.url)) {
                webtext = historyItem.name;
            } else {
                webtext = historyItem.url;
            }
            // When both url and name are empty the click returns before posting or dismissing, so
            // the popup stays open.
            if (TextUtils.isEmpty(webtext)) {
                return;
            }
            SearchBaseActivity.postUrlTip(webtext);
            searchPopActivity.dismissWithAnimation();
        }
    }
}
