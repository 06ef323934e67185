/*
 * Refreshes the script list on the activity with a new set of items. It shows the empty-state text
 * when the set is empty and, when allItems has been set, copies the set into displayedItems. The
 * first refresh creates and attaches the adapter and starts a GET to the crx endpoint, whose reply
 * goes to CrxListHandler through CrxNetCallback. Later refreshes only redraw.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.view.View;

import com.norvanex.moduleuser.R;

import java.util.ArrayList;

import okhttp3.Request;

import unnamed.CloudClient;
import unnamed.CloudUrls;
import unnamed.CrxListHandler;
import unnamed.CrxNetCallback;

public final class JsListUpdateRunnable implements Runnable {
    public final SupportJSActivity activity;

    public final ArrayList items;

    public JsListUpdateRunnable(SupportJSActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        ArrayList arrayList = activity.displayedItems;

        // The empty text follows the new items even when allItems is null and the list is left
        // alone.
        activity.findViewById(R.id.tv_empty_s).setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
        if (activity.allItems != null) {
            arrayList.clear();
            arrayList.addAll(items);

            if (activity.adapter == null) {
                activity.adapter = activity.new JsListAdapter(arrayList);
                activity.scriptListView.setAdapter(activity.adapter);
                CloudClient client = CloudClient.getInstance();
                CrxListHandler handler = new CrxListHandler(activity);
                Request request = new Request.Builder().url(CloudUrls.baseApiUrl() + "/crx/get").get().build();
                client.httpClient.newCall(request).enqueue(new CrxNetCallback(handler));
                // The new adapter already reads the filled list, so this path skips the redraw
                // below.
                return;
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
