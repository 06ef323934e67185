/*
 * Handles clicks on two kinds of list rows, chosen by which. With 0, the adapter is an
 * IptvActivity.GroupAdapter and the item a ViewHolder, and the click selects the group at the
 * holder's current adapter position. Any other value treats them as a SearchHistoryAdapter and a
 * HomeHistoryBean, and copies the entry's name into the search activity's URL field.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.moduleplayer.superplay.IptvActivity;
import com.norvanex.moduleuser.ui.activitys.SearchBaseActivity;

public final class HistoryClickListener implements View.OnClickListener {
    public final int which;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public HistoryClickListener(RecyclerView.Adapter adapter, Object item, int which) {
        this.which = which;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        String str;
        int i = this.which;
        Object obj = this.item;
        RecyclerView.Adapter adapter = this.adapter;
        // The which value must match the adapter and item types passed in, or the casts below
        // throw ClassCastException.
        switch (i) {
            case 0:
                IptvActivity.GroupAdapter groupAdapter = (IptvActivity.GroupAdapter) adapter;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) obj;
                groupAdapter.activity.selectGroup(viewHolder.getBindingAdapterPosition());
                return;
            default:
                SearchHistoryAdapter searchHistoryAdapter = (SearchHistoryAdapter) adapter;
                HomeHistoryBean item = (HomeHistoryBean) obj;
                SearchPopHolder listener = searchHistoryAdapter.listener;
                // When there is no listener, the click does nothing.
                if (listener != null) {
                    str = item.name;
                    SearchBaseActivity activity = listener.activity;
                    activity.urlEditText.setText(str);
                    // Puts the cursor after the inserted text, for example at index 3 for the name
                    // "abc".
                    activity.urlEditText.setSelection(str.length());
                }
                return;
        }
    }
}
