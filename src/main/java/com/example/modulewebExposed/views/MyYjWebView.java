/*
 * Web view container that stacks search-result views on top of web pages inside the same tab.
 * addYjSearchView hides and pauses the current child, then adds a new MutiWebYjSearchView wired to
 * a SearchResultListener. goBack either steps back inside that view or fades it out, removes it
 * and stores its state as JSON in removedViews, and goForWordYjsearch rebuilds a view from such a
 * bundle. checkIsYJsearch uses the current view's exact class to decide whether back navigation,
 * voice commands, incognito and loadUrl take the search path.
 */
package com.example.modulewebExposed.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.example.modulewebExposed.R;
import com.example.modulewebExposed.adapters.YjSearchAdapter;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.norvanex.modulesearch.beans.SaveYjSearchBean;
import com.norvanex.modulewebbase.HomeView;
import com.norvanex.modulewebbase.WebBaseClient;
import com.norvanex.modulewebbase.WebDelegate;

import custom.YjWebView;

import java.net.URLDecoder;

import unnamed.AppSettings;
import unnamed.BrowserBridge;
import unnamed.ExternalOpener;
import unnamed.InputEventHolder;
import app.browser.web.WebViewWrapper;
import app.browser.web.UrlLoader;
import unnamed.ValueMapper;
import com.norvanex.modulewebbase.DownloadCallback;
import custom.JsBridge;

public class MyYjWebView extends YjWebView implements UrlLoader {

    public MyYjWebView(Context context, WebDelegate webDelegate, WebBaseClient webBaseClient, DownloadCallback mCallBack, JsBridge jsApi, int currtokenid) {
        super(context, webDelegate, webBaseClient, mCallBack, jsApi, currtokenid);
    }

    @Override
    public void addYjSearchView(String oword) {

        try {
            // A home view is added first only when the container is empty and fewer than two tabs
            // exist, so the search view sits above it. The cast assumes mContext is a
            // BrowserBridge, and any failure is only logged.
            if (getChildCount() == 0 && ((BrowserBridge) mContext).getTabManager().getTabCount() < 2) {
                HomeView homeView = new HomeView(this.mContext);
                mYjWebView_this.addView(homeView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int count = getChildCount();
        final WebViewWrapper currentWebViewAny = getCurrentChild();
        if (currentWebViewAny != null) {
            // The current child stays in the container; goBack later removes the search view and
            // calls resumeCurrent.
            currentWebViewAny.setVisibility(GONE);
            currentWebViewAny.pause();
        }
        // On a pool thread, this saves the current tab's input events by tab key, silently
        // dropping any failure, and clears removedViews when it is not null.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    BrowserBridge mainActivity = (BrowserBridge) mContext;
                    mainActivity.getInputEventsByTab().put((mainActivity).getTabManager().getCurrentTab().getKey(), ((app.browser.web.BrowserView) mContext).getInputEvents());
                } catch (Exception e) {
                }
                if (removedViews != null) {
                    clearRemoveView();
                    AppSettings.getInstance();
                }
            }
        });
        // The listener keeps the original word for titles; an empty word adds the view without
        // starting a search.
        MutiYjSearchView mutiYjSearchView = new MutiWebYjSearchView(mContext, new SearchResultListener(MyYjWebView.this, oword), oword);
        if (!TextUtils.isEmpty(oword))
            mutiYjSearchView.search(oword);
        mYjWebView_this.addView(mutiYjSearchView);
        mUIController.onUrlLoaded(getUrl());
    }


    @Override
    public boolean checkIsYJsearch() {
        // Any exception while reading the current view, such as a null view, counts as not being a
        // search view.
        Class currentClass = null;
        try {
            currentClass = getCurrentView().getClass();
        } catch (Exception e) {
            return false;
        }
        // Exact class comparison, so a subclass of MutiWebYjSearchView would not match.
        return currentClass == MutiWebYjSearchView.class;
    }

    public boolean checkIsYJsearch(Class<?> viewClass) {

        return viewClass == MutiWebYjSearchView.class;
    }

    @Override
    public boolean canGoBack2() {
        View currentView = getCurrentView();
        // A search view that cannot go back itself blocks back navigation; otherwise the
        // container's own history decides.
        if (checkIsYJsearch()) {
            if (!((MutiWebYjSearchView) currentView).canGoBack()) {
                return false;
            }
        }
        return super.canGoBack();
    }

    @Override
    public boolean canGoBack() {
        return super.canGoBack();
    }

    /**
     * Synchronized on this view, but the animation callback and the pool task run later, outside
     * the lock.
     */
    @Override
    public synchronized void goBack() {
        final View currentView = getCurrentView();
        // The search path is taken only when mTempGeckoWebView is null; otherwise the view is
        // handled as a normal child.
        if (checkIsYJsearch() && mTempGeckoWebView == null) {
            boolean canBack = ((MutiWebYjSearchView) currentView).canGoBack();
            // The view is dismissed only when neither its own history nor its news pager can go
            // back.
            if (!canBack && !((MutiWebYjSearchView) currentView).isNewsV2CanGoBack()) {
                // The 200ms fade is created once and reused; its listener is replaced on each back
                // press so it captures the right view.
                if (mAlphaAnimation == null) {
                    mAlphaAnimation = new AlphaAnimation(1F, 0.0F);
                    mAlphaAnimation.setDuration(200);
                    mAlphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                }
                mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mYjWebView_this.removeView(currentView);
                        // Removal waits until the animation ends so the fade is visible, then the
                        // child underneath is resumed.
                        resumeCurrent();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                currentView.startAnimation(mAlphaAnimation);
                // Runs alongside the fade: state is captured with restore(), tagged 8023 and
                // inserted at the front of removedViews, so the most recently dismissed view comes
                // first.
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bundle bundle = new Bundle();
                            SaveYjSearchBean saveYjSearchBean = ((MutiWebYjSearchView) currentView).restore();
                            bundle.putInt("tag", 8023);
                            bundle.putString("data", new Gson().toJson(saveYjSearchBean));
                            removedViews.add(0, bundle);
                            ((MutiWebYjSearchView) currentView).onSave();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                ((MutiWebYjSearchView) currentView).goback();
            }
        } else {
            // Views that are not search views go through the overload that takes the view.
            goBack(currentView);
        }
    }

    @Override
    public void goForWordYjsearch(Bundle bundle) {
        // Reads the data key written by goBack. The callback below mirrors SearchResultListener,
        // but it opens every non-empty URL directly and decodes the title rather than encoding it.
        SaveYjSearchBean saveYjSearchBean = new Gson().fromJson(bundle.getString("data"), SaveYjSearchBean.class);
        MutiYjSearchView mutiYjSearchView = new MutiWebYjSearchView(mContext, new YjSearchAdapter.SearchResultCallback() {
            @Override
            public void openUrl(String url) {
                if (!TextUtils.isEmpty(url)) {
                    mYjWebView_this.addWeb(url);
                }
            }

            @Override
            public void onRefresh() {
                mYjWebView_this.post(new Runnable() {
                    @Override
                    public void run() {
                        mUIController.setProgress(100);
                        mUIController.setCurrentUrl(getUrl());
                        mUIController.setTabTitle(getTitle());
                        String tittle = getTitle();
                        try {
                            // Decoding turns escapes such as %20 back into spaces; on failure the
                            // raw title is kept.
                            tittle = URLDecoder.decode(tittle, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mUIController.onTitleChanged(getContext().getString(R.string.yjsearch) + tittle, ValueMapper.concatStrings("yjsearch://go?q=", tittle), "yjsearch://go?q=" + tittle);
                    }
                });
            }

            @Override
            public void createShortcut(String uri) {
                ExternalOpener.open(mContext, uri);
            }

            @Override
            public void openInNewPage(String uri) {
                mUIController.setSearchMode(false);
                mUIController.loadUrl(uri, "new");
            }


            @Override
            public void onRetry() {
                mUIController.reloadPage();
            }

            @Override
            public void onProgress(int progress) {
                mUIController.setProgress(progress);
            }
        }, saveYjSearchBean.getKeyword());
        // recovery restores the saved results before the view is added.
        mutiYjSearchView.recovery(saveYjSearchBean);
        mYjWebView_this.addView(mutiYjSearchView);
    }

    @Override
    public void voiceCtrol(String cmd) {
        // Commands are forwarded only when the current child is a search view; otherwise they are
        // ignored.
        if (checkIsYJsearch()) {
            WebViewWrapper currentWebViewAny = this.getCurrentChild();
            MutiWebYjSearchView firstWeb = (MutiWebYjSearchView) currentWebViewAny;
            firstWeb.voiceCtrol(cmd);
        }
    }

    @Override
    public void incognito(int jishu) {
        // Incognito changes are skipped entirely while a search view is showing.
        if (checkIsYJsearch())
            return;
        super.incognito(jishu);
    }

    @Override
    public void loadUrl(String url, boolean changstatus) {
        // Loads started while a search view is showing always run with changstatus set to true.
        if (checkIsYJsearch())
            changstatus = true;
        super.loadUrl(url, changstatus);
    }
}
