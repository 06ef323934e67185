package unnamed;

import android.text.TextUtils;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.moduleuser.adapter.Searchdapter;
import com.norvanex.moduleuser.ui.activitys.SearchAiActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Pool task of the AI search screen: looks the typed text up in search history, open tabs,
 * bookmarks and engine suggestions (HistorySearchManager) and shows the rows under the box, unless
 * the box has changed meanwhile.
 */
public final class SuggestionLoadTask implements Runnable {
    public final SearchAiActivity activity;
    public final String text;

    public SuggestionLoadTask(SearchAiActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        if (activity.destroy) return;
        HistorySearchManager.getInstance().searchHistory(text, new HistorySearchManager.SearchCallback() {
            @Override
            public void onResult(String input, ArrayList list) {
                // Rows for text the box no longer shows are dropped.
                if (activity.destroy || !TextUtils.equals(activity.urlEditText.getText().toString().trim(), text)) {
                    return;
                }
                showRows(activity, list);
            }
        });
    }

    /**
     * Puts rows into activity.history on the UI thread. The list adapter is built once around
     * that list, so later calls only notify it.
     */
    public static void showRows(final SearchAiActivity activity, final List<HomeHistoryBean> rows) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.destroy) return;
                activity.history.clear();
                if (rows != null) {
                    activity.history.addAll(rows);
                }
                if (activity.adapter == null) {
                    activity.adapter = new Searchdapter(activity, activity.history, new Searchdapter.SearchCallback() {
                        @Override
                        public void onFill(String text) {
                            if (!TextUtils.isEmpty(text)) {
                                activity.urlEditText.setText(text);
                                activity.urlEditText.setSelection(text.length());
                            }
                        }

                        @Override
                        public void onDelete(int n) {
                            activity.removeItem(n);
                        }

                        @Override
                        public void onTabsClick(String url) {
                            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.FINDTAB, url));
                            activity.finish();
                        }
                    });
                    activity.suggestionList.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
