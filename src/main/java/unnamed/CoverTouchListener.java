package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.modulewebExposed.views.NewV2View;

import app.web.FeatureFlags;
import feed.FeedHost;

/**
 * Touches on NewV2View's side web panel: in a feed, the feed list stops intercepting from DOWN
 * until UP, so the page scrolls itself. The event is never consumed.
 */
public final class CoverTouchListener implements View.OnTouchListener {
    public final NewV2View view;

    public CoverTouchListener(NewV2View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        Context context = view.context;
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)
                && FeatureFlags.useContainerTouch() && context instanceof FeedHost) {
            View listView = ((FeedHost) context).getListView();
            if (listView instanceof RecyclerView) {
                ((RecyclerView) listView).requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN);
            }
        }
        return false;
    }
}
