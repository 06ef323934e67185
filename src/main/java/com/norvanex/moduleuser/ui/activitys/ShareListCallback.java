package com.norvanex.moduleuser.ui.activitys;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.norvanex.moduleuser.R;

import java.util.ArrayList;

import unnamed.CloudClient;

/**
 * On success, the share templates are laid out as one horizontal row and the first template is
 * loaded into the web view.
 */
public final class ShareListCallback implements CloudClient.ResultCallback {

    public final ShareActivity activity;

    public ShareListCallback(ShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSuccess(Object result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareActivity o = activity;
                o.shareImgs = (ArrayList) result;
                o.gridView = (GridView) o.findViewById(R.id.grid);
                int size = o.shareImgs.size();
                if (size == 0) {
                    return;
                }
                DisplayMetrics displayMetrics = new DisplayMetrics();
                o.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float density = displayMetrics.density;
                // The grid is sized to the item count so every template fits in one row. For
                // example, 5 items at density 3 give 5 × 104 × 3 = 1560 px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (size * 104 * density), LinearLayout.LayoutParams.MATCH_PARENT);
                o.gridView.setLayoutParams(layoutParams);
                o.gridView.setColumnWidth((int) (density * 100.0f));
                o.gridView.setHorizontalSpacing(5);
                // Columns keep their 100dp width. The spacing of 5 is in
                // pixels.
                o.gridView.setStretchMode(GridView.NO_STRETCH);
                o.gridView.setNumColumns(size);
                // An empty result returned above, so there is at least one template here. selectState
                // 0 marks the selected item and 1 marks the others.
                o.shareImgs.get(0).setSelect(0);
                o.adapter = o.new BlackAdapter();
                o.gridView.setAdapter(o.adapter);
                o.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        ShareActivity o2 = activity;
                        // Loads the tapped template with title, webtitle and url appended as query
                        // parameters. Then only that item is marked selected.
                        o2.webView.loadUrl(o2.shareImgs.get(position).getUrl() + "?title=" + o2.title + "&webtitle=" + o2.webTitle + "&url=" + o2.url);
                        for (int index = 0; index < o2.shareImgs.size(); index++) {
                            if (index == position) {
                                o2.shareImgs.get(index).setSelect(0);
                            } else {
                                o2.shareImgs.get(index).setSelect(1);
                            }
                        }
                        o2.adapter.notifyDataSetChanged();
                    }
                });
                // Loads the first template again after 500 ms and once more after another 500 ms.
                // Any error in either load is swallowed.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(500);
                            final ShareActivity o = activity;
                            o.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        o.webView.loadUrl(o.shareImgs.get(0).getUrl() + "?title=" + o.title + "&webtitle=" + o.webTitle + "&url=" + o.url);
                                    } catch (Exception unused) {
                                    }
                                }
                            });
                            Thread.sleep(500);
                            final ShareActivity o1 = activity;
                            o1.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        o1.webView.loadUrl(o1.shareImgs.get(0).getUrl() + "?title=" + o1.title + "&webtitle=" + o1.webTitle + "&url=" + o1.url);
                                    } catch (Exception unused) {
                                    }
                                }
                            });
                        } catch (Exception e) {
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
