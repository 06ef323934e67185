package com.norvanex.moduleuser.ui.activitys;

import android.view.View;

import com.norvanex.moduleuser.R;

import java.util.ArrayList;

import okhttp3.Request;

import unnamed.CloudClient;
import unnamed.CloudUrls;
import unnamed.CrxListHandler;
import unnamed.CrxNetCallback;

/**
 * Replaces the shown script list with items. On the first call it also creates the adapter and
 * requests the crx list.
 */
public final class JsListUpdateRunnable implements Runnable {
    public final SupportJSActivity activity;

    public final ArrayList items;

    public JsListUpdateRunnable(SupportJSActivity o, ArrayList arrayList) {
        this.activity = o;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        SupportJSActivity o = activity;
        ArrayList arrayList = o.displayedItems;

        // The empty label follows items, even when allItems is null and nothing is copied.
        o.findViewById(R.id.tv_empty_s).setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
        if (o.allItems != null) {
            arrayList.clear();
            arrayList.addAll(items);

            // Only the first run attaches the adapter and sends the /crx/get request. Later runs
            // just refresh.
            if (o.adapter == null) {
                o.adapter = o.new JsListAdapter(arrayList);
                o.scriptListView.setAdapter(o.adapter);
                CloudClient client = CloudClient.getInstance();
                CrxListHandler handler = new CrxListHandler(o);
                Request request = new Request.Builder().url(CloudUrls.baseApiUrl() + "/crx/get").get().build();
                client.httpClient.newCall(request).enqueue(new CrxNetCallback(handler));
                return;
            }
            o.adapter.notifyDataSetChanged();
        }
    }
}
