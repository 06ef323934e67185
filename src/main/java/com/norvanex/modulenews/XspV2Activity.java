/*
 * Shows a full-screen video feed. Until the VIDEOXIEYI flag is stored, it first asks for agreement
 * in a dialog, then builds a NewV2View in the layout's rl container. Feed data from DataManager is
 * merged with a list cached as JSON under DSPV2LOCALCACHE, saved back, and handed to the view on
 * the UI thread. Resume and destroy are forwarded to the view, and a back press first lets the
 * view close its right-side web panel.
 */
package com.norvanex.modulenews;

import settings.SettingsStore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.example.modulewebExposed.FullScreenAcitivity;
import com.example.modulewebExposed.views.NewV2View;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.beans.NewsV2Bean;
import custom.DataManager;

import app.web.GlobalConfig;

import java.util.ArrayList;

public class XspV2Activity extends FullScreenAcitivity {


    NewV2View newsView;

    /**
     * Guards results that arrive after an async load, when the view may already be released or the
     * activity torn down.
     */
    private boolean isViewActive() {
        return newsView != null && !isFinishing() && !isDestroyed();
    }

    private void setupFeedView() {
        ViewGroup rl = findViewById(R.id.rl);
        // Each call creates a new view over the same container and starts a new feed load.
        newsView = new NewV2View(rl, this, new NewV2View.ViewCallback() {
            @Override
            public void onDataLoaded(ArrayList<NewsV2Bean> data) {
                // This writes DSPV2LOCALCACHE, the key that loading reads.
                SettingsStore.putString("DSPV2LOCALCACHE", GlobalConfig.getInstance().getGson().toJson(data));
                // The current view is released before rebuilding, so only one NewV2View stays
                // alive; setupFeedView then reloads and merges again against the cache just
                // written.
                if (XspV2Activity.this.newsView != null) {
                    XspV2Activity.this.newsView.release();
                    XspV2Activity.this.newsView = null;
                }
                setupFeedView();
            }

            @Override
            public void onPageChanged(int selectedPageIndex) {
                newsView.selectPage(selectedPageIndex);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
        newsView.setVideoMode(true);
        newsView.hideBar();
        DataManager.getInstance().loadVideoFeed(new DataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                // The unchecked cast assumes loadVideoFeed delivers an ArrayList of NewsV2Bean.
                ArrayList<NewsV2Bean> list = (ArrayList<NewsV2Bean>) result;
                String json = SettingsStore.getString("DSPV2LOCALCACHE", "");
                ArrayList<NewsV2Bean> showList = null;
                // A cached list sets the entries and order shown; with no cache, the fresh list is
                // shown as is.
                if (!TextUtils.isEmpty(json)) {
                    showList = GlobalConfig.getInstance().getGson().fromJson(json,
                            new TypeToken<ArrayList<NewsV2Bean>>() {
                            }.getType()
                    );
                } else showList = list;
                // Matches by network id: a fresh item found in the cached list copies its title,
                // url and icon into that cached entry and is flagged as local. Example: fresh ids
                // 1,2 and cached ids 2,3 update cached entry 2 and flag only fresh item 2.
                for (NewsV2Bean newsV2Bean : list) {
                    int oid = newsV2Bean.getNetId();
                    for (NewsV2Bean v2Bean : showList) {
                        if (v2Bean.getNetId() == oid) {
                            v2Bean.setTitle(newsV2Bean.getTitle());
                            v2Bean.setUrl(newsV2Bean.getUrl());
                            v2Bean.setIcon(newsV2Bean.getIcon());
                            newsV2Bean.setLocalHave(true);
                            break;
                        }
                    }
                }
                // Cached entries are stored with the flag cleared; with no cache, showList is the
                // fresh list itself, so this also clears the flags just set.
                for (NewsV2Bean newsV2Bean : showList) {
                    newsV2Bean.setLocalHave(false);
                }
                String jsonResult = GlobalConfig.getInstance().getGson().toJson(showList);
                SettingsStore.putString("DSPV2LOCALCACHE", jsonResult);
                ArrayList<NewsV2Bean> shown = showList;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isViewActive()) {
                            return;
                        }
                        // Both lists are passed, so the view gets the merged entries and the
                        // per-item flags on the fresh list.
                        newsView.setData(shown, list);
                    }
                });
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (newsView.closeRightWeb()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsv2);
        applyStatusBarColor(getResources().getColor(com.norvanex.modulebase.R.color.nightgray), false);
        // The dialog cannot be dismissed; agreeing stores the flag so it is skipped next time, and
        // denying finishes the activity. The feed is set up either way while the dialog shows.
        if (!SettingsStore.getBoolean("VIDEOXIEYI", false)) {
            MessageDialog.show(
                    this,
                    R.string.tip,
                    R.string.dsp_xy,
                    R.string.agree_this,
                    R.string.deny
            ).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    SettingsStore.putBoolean("VIDEOXIEYI", true);
                    return false;
                }
            }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    XspV2Activity.this.finish();
                    return false;
                }
            }).setCancelable(false);
        }
        setupFeedView();
    }

    @Override
    public void onResume() {
        if (newsView != null) {
            newsView.resumeCurrentTab();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (newsView != null) {
            newsView.release();
            newsView = null;
        }
        super.onDestroy();
    }
}
