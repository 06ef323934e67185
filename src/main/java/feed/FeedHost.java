package feed;

import android.view.View;

/**
 * A screen that shows news views inside its own scrolling list (the chat answers): the views
 * lend it the touch stream and tell it when they are touched.
 */
public interface FeedHost {
    /** The list that holds the news views, or null before it exists. */
    View getListView();
}
