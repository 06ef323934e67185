/*
 * Routes actions from the search-result adapter back to the owning MyYjWebView. URLs open as web
 * pages in it, shortcuts go to ExternalOpener, and new-page requests and retries go to its UI
 * controller. owner and keyword are fixed at construction, and keyword is the search word used for
 * the tab title.
 */
package com.example.modulewebExposed.views;

import android.text.TextUtils;

import com.example.modulewebExposed.R;
import com.example.modulewebExposed.adapters.YjSearchAdapter;

import java.net.URLEncoder;

import unnamed.ExternalOpener;
import unnamed.SearchEngineManager;
import unnamed.UrlUtil;
import unnamed.ValueMapper;

public final class SearchResultListener implements YjSearchAdapter.SearchResultCallback {
    final MyYjWebView owner;
    final String keyword;
    public SearchResultListener(final MyYjWebView owner, String keyword) {
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    public void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Text that is not a web URL is turned into a search-engine URL first, so a plain word
            // still opens a page.
            if (UrlUtil.isWebUrl(url)) {
                owner.addWeb(url);
            } else {
                owner.addWeb(SearchEngineManager.getInstance(owner.getContext()).getSearchUrl(url));
            }
        }
    }

    @Override
    public void onRefresh() {
        // Posted to the owner's message queue so the UI updates run on the main thread.
        owner.post(new Runnable() {
            @Override
            public void run() {
                owner.mUIController.setProgress(100);
                owner.mUIController.setCurrentUrl(owner.getUrl());
                owner.mUIController.setTabTitle(owner.getTitle());
                String tittle = keyword;
                try {
                    // Only the URL forms are encoded; the visible title uses the raw keyword.
                    // Example: a b becomes a+b.
                    tittle = URLEncoder.encode(tittle, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                owner.mUIController.onTitleChanged(owner.getContext().getString(R.string.yjsearch) + keyword, ValueMapper.concatStrings("yjsearch://go?q=", tittle), "yjsearch://go?q=" + tittle);
            }
        });
    }

    @Override
    public void createShortcut(String uri) {
        ExternalOpener.open(owner.mContext, uri);
    }

    @Override
    public void openInNewPage(String uri) {
        // Search mode is switched off before the page loads in a new tab.
        owner.mUIController.setSearchMode(false);
        owner.mUIController.loadUrl(uri, "new");
    }


    @Override
    public void onRetry() {
        owner.mUIController.reloadPage();
    }

    @Override
    public void onProgress(int progress) {
        owner.mUIController.setProgress(progress);
    }
}
