package unnamed;

import android.view.View;
import android.widget.AdapterView;

import browser.VipPlace.TvPlayActivity;

/** A tap on a channel of the TV playlist plays it and closes the playlist panel. */
public final class TvChannelClickListener implements AdapterView.OnItemClickListener {
    public final TvPlayActivity activity;

    public TvChannelClickListener(TvPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= activity.events.size()) {
            return;
        }
        activity.selectedIndex = position;
        TvPlayActivity.playEvent(activity, position);
        if (activity.playlistPanel.getVisibility() != View.GONE) {
            TvPlayActivity.toggleSidebar(activity);
        }
    }
}
