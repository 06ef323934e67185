package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.moduleuser.ui.activitys.SearchActivity;
import com.norvanex.moduleuser.ui.activitys.SearchBaseActivity;

/**
 * A picked history row is handed to the home screen (its url, or its name when the url is empty)
 * and the search screen closes.
 */
public final class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchActivity activity;

    public SuggestionItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeHistoryBean item = (HomeHistoryBean) activity.resultList.get(position);
        String text = TextUtils.isEmpty(item.url) ? item.name : item.url;
        if (!TextUtils.isEmpty(text)) {
            SearchBaseActivity.postUrlTip(text);
        }
        activity.finish();
    }
}
