/*
 * Immutable wrapper that passes the bookmarks activity to both of its page fragments.
 */
package com.norvanex.moduleuser.ui.activitys;

/***
 * fragment回调机制
 *
 */

public final class ActivityHolder {
    public final BookmarksHistoryActivity activity;

    public ActivityHolder(BookmarksHistoryActivity activity) {
        this.activity = activity;
    }
}
