/*
 * Click handler for a search history row: when the adapter has a SearchPopHolder listener, it puts
 * the entry's url into that listener's activity URL field with the cursor at the end. In every
 * case it then hides the row's action menu.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.moduleuser.ui.activitys.SearchBaseActivity;

public final class HistoryItemClickListener4 implements View.OnClickListener {

    public final SearchHistoryAdapter adapter;
    public final HomeHistoryBean bean;
    public final SearchHistoryAdapter.SearchItemHolder holder;

    public HistoryItemClickListener4(final SearchHistoryAdapter adapter, final HomeHistoryBean bean, final SearchHistoryAdapter.SearchItemHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SearchHistoryAdapter adapter = this.adapter;
        final SearchPopHolder clickListener = adapter.listener;
        final HomeHistoryBean bean = this.bean;
        final SearchHistoryAdapter.SearchItemHolder holder = this.holder;
        if (clickListener != null) {
            String url = bean.url;
            SearchBaseActivity activity = clickListener.activity;
            activity.urlEditText.setText(url);
            // The selection at url.length() places the cursor after the last character, for
            // example at 10 for a 10-character url, so url must be non-null here.
            activity.urlEditText.setSelection(url.length());
        }

        // This runs even when there is no listener, so the menu closes on every click.
        holder.actionMenuView.setVisibility(View.GONE);
    }
}
