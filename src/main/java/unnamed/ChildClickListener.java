package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.norvanex.moduleuser.beans.HistoryPlayerItem;
import com.norvanex.moduleuser.ui.activitys.PlayerHistoryActivity;

/**
 * A tap on a play history row plays that video again.
 */
public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final PlayerHistoryActivity activity;

    public ChildClickListener(PlayerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        HistoryPlayerItem item = (HistoryPlayerItem) activity.adapter.getChild(groupPosition, childPosition);
        ActivityLauncher2.openVideo(activity.instance, item.getUrl(), item.getTitle());
        return true;
    }
}
