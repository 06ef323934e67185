/*
 * Runs on the thread pool to build the store view. It keeps the items of the activity's full list
 * whose open flag is "1", reverses their order and hands them to loadUserScripts, which posts the
 * list update to the UI thread.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class EnabledListRunnable implements Runnable {
    public final MoreMenuListener menuListener;

    public EnabledListRunnable(MoreMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void run() {
        ArrayList tempAll = new ArrayList();
        MoreClickListener moreClickListener = menuListener.moreClick;
        for (int j = 0; j < moreClickListener.activity.allItems.size(); j++) {
            // TextUtils.equals accepts null, so an item with no open value is skipped instead of
            // throwing.
            if (TextUtils.equals(moreClickListener.activity.allItems.get(j).getOpen(), "1"))
                tempAll.add(moreClickListener.activity.allItems.get(j));
        }
        Collections.reverse(tempAll);
        final ArrayList finalKf = tempAll;
        moreClickListener.activity.loadUserScripts(finalKf);
    }
}
