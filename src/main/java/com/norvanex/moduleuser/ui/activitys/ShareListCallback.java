/*
 * Receives the list of share templates from CloudClient and lays them out as one horizontal row in
 * a GridView on the share screen. On success it stores the list in shareImgs, sizes the grid to
 * fit every template, marks the first template as selected and attaches the activity's
 * BlackAdapter. A tap loads the chosen template into the web view with title, webtitle and url
 * query parameters and moves the selection to it. A background thread also loads the first
 * template twice, about 500 and about 1000 ms after setup.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.norvanex.moduleuser.R;

import java.util.ArrayList;

import unnamed.CloudClient;

public final class ShareListCallback implements CloudClient.ResultCallback {

    public final ShareActivity activity;

    public ShareListCallback(ShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSuccess(Object result) {
        // All work on the result is posted to the UI thread because it changes views.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result is cast to ArrayList unchecked, and an empty list leaves the grid as
                // the layout defines it.
                activity.shareImgs = (ArrayList) result;
                activity.gridView = (GridView) activity.findViewById(R.id.grid);
                int size = activity.shareImgs.size();
                if (size == 0) {
                    return;
                }
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float density = displayMetrics.density;
                // The grid is 104dp wide per template: for example, 3 templates at density 2.0
                // give 3 × 104 × 2 = 624 px, with columns of 200 px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (size * 104 * density), LinearLayout.LayoutParams.MATCH_PARENT);
                activity.gridView.setLayoutParams(layoutParams);
                activity.gridView.setColumnWidth((int) (density * 100.0f));
                activity.gridView.setHorizontalSpacing(5);
                // Columns keep their 100dp width. The spacing of 5 is in
                // pixels.
                activity.gridView.setStretchMode(GridView.NO_STRETCH);
                // One column per template keeps all templates on a single row.
                activity.gridView.setNumColumns(size);
                // An empty result returned above, so there is at least one template here. selectState
                // 0 marks the selected item and 1 marks the others.
                activity.shareImgs.get(0).setSelect(0);
                activity.adapter = activity.new BlackAdapter();
                activity.gridView.setAdapter(activity.adapter);
                activity.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The loaded URL is the template's own URL followed by the activity's
                        // title, webTitle and url as query parameters.
                        activity.webView.loadUrl(activity.shareImgs.get(position).getUrl() + "?title=" + activity.title + "&webtitle=" + activity.webTitle + "&url=" + activity.url);
                        // Afterwards exactly one template, the tapped one, has state 0.
                        for (int index = 0; index < activity.shareImgs.size(); index++) {
                            if (index == position) {
                                activity.shareImgs.get(index).setSelect(0);
                            } else {
                                activity.shareImgs.get(index).setSelect(1);
                            }
                        }
                        activity.adapter.notifyDataSetChanged();
                    }
                });
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // Each load waits 500 ms on this thread, so the first template loads
                            // at about 500 ms and again at about 1000 ms after setup, and a
                            // failing load is ignored.
                            Thread.sleep(500);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        activity.webView.loadUrl(activity.shareImgs.get(0).getUrl() + "?title=" + activity.title + "&webtitle=" + activity.webTitle + "&url=" + activity.url);
                                    } catch (Exception unused) {
                                    }
                                }
                            });
                            Thread.sleep(500);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        activity.webView.loadUrl(activity.shareImgs.get(0).getUrl() + "?title=" + activity.title + "&webtitle=" + activity.webTitle + "&url=" + activity.url);
                                    } catch (Exception unused) {
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // An interrupted sleep is printed and skips any loads still pending.
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
    }
    @Override
    public final void onFailure() {
    }
}
