/*
 * Opens the tapped bookshelf entry in the reader. It first finishes every tracked activity whose
 * class name contains ReadFullscreenActivity, then starts that activity by class name with the
 * entry's URL under the "url" extra.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.norvanex.modulebase.beans.BookShelf;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ReadShelfItemClickListener implements AdapterView.OnItemClickListener {

    public final ReadShelfActivity activity;

    public ReadShelfItemClickListener(ReadShelfActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry is looked up by the tapped position in the adapter's list, the one the grid
        // shows.
        BookShelf item = activity.shelfAdapter.getList().get(position);
        Context context = activity.activity;
        String url = item.getUrl();
        String userAgent = "";
        // Close any reader that is already open before starting a new one
        List<WeakReference<Activity>> activities = BaseApplication.getAppContext().getActivities();
        for (int index = 0; index < activities.size(); index++) {
            if (activities.get(index).get().getLocalClassName().contains("ReadFullscreenActivity")) {
                activities.get(index).get().finish();
                // Each finished reader is also dropped from the application's activity list.
                BaseApplication.getAppContext().removeActivity(activities.get(index).get());
            }
        }
        Intent intent = new Intent();
        // The component is built from the context's package and this class name, so the reader
        // must be declared in the same app.
        intent.setComponent(new ComponentName(context, "com.norvanex.modulefunc.activitys.ReadFullscreenActivity"));
        intent.putExtra("url", url);
        // The "ua" extra is added only for a non-empty user agent.
        if (!TextUtils.isEmpty(userAgent)) {
            intent.putExtra("ua", userAgent);
        }
        context.startActivity(intent);
    }
}
