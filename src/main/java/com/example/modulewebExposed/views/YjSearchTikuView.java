/*
 * Loads a question-bank search page for the current query in a web view and reports page start,
 * finish and progress to the result callback. The web view is created lazily by search() or
 * recovery() through initWebView. The URL of the last finished page is kept so recovery() can
 * reload that page instead of searching again. Selecting an item is not supported and only shows a
 * message.
 */
package com.example.modulewebExposed.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import unnamed.UserSession;
import com.example.modulewebExposed.adapters.YjSearchAdapter;
import com.example.modulewebExposed.jsbridge.JsBridgeContext;
import com.norvanex.modulebase.events.UserMsgBean;
import unnamed.ToastUtils;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulesearch.R;
import com.norvanex.modulesearch.beans.SaveYjSearchBean;
import com.norvanex.modulewebbase.http.DefaultWebListener;
import com.norvanex.modulewebbase.http.WebRequest;
import unnamed.ExternalLinkHelper;
import com.norvanex.modulewebbase.web.CustomWebView;
import com.norvanex.modulewebbase.web.CustomWebViewClient;
import com.norvanex.modulewebbase.web.WebViewProgressListener;

import custom.JsInterfaceBridge;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class YjSearchTikuView extends YjSearchBaseView {

    /**
     * Starts true and is cleared by recovery().
     */
    private boolean mRunning_hostnew = true;

    /**
     * URL of the last finished page, set in onPageFinished. While it is empty, recovery() runs a
     * fresh search.
     */
    private String url = "";
    private JsInterfaceBridge mInJavaScriptLocalVellaNexObj;
    private int mBg;

    /**
     * Scroll offset written by restore(); it stays 0 in this class.
     */
    private int mScrollY1 = 0;

    Context mContext;

    public YjSearchTikuView(Context context, YjSearchAdapter.SearchResultCallback cb) {
        super(context);
        mCb = cb;
        mContext = context;
        type = SaveYjSearchBean.TYPE.TIKI;
    }

    private void initWeb() {
        //添加Web间互调对象
        if (mInJavaScriptLocalVellaNexObj == null) {
            JsBridgeContext jsContext = new JsBridgeContext(mContext);
            mInJavaScriptLocalVellaNexObj = new JsInterfaceBridge(jsContext);
        }
        mX5SysWebView.addJavascriptInterface(mInJavaScriptLocalVellaNexObj, "JSInterface");
        mX5SysWebView.setWebListener(new DefaultWebListener() {
        });
        mX5SysWebView.setWebViewClient(new CustomWebViewClient() {
            @Override
            public void onPageFinished(CustomWebView custInnerWebView, String pageUrl) {
                mCb.onLoadFinished();
                url = pageUrl;
            }

            @Override
            public void onPageStarted(CustomWebView custInnerWebView, String thisUrl, Bitmap bitmap) {
                mCb.onLoadStarted();
            }

            @Override
            public boolean shouldOverrideUrlLoading(CustomWebView webView, WebRequest request, boolean origin) {
                // Returning false for every request means no navigation is diverted or handed to
                // another app here.
                return false;
            }

        });
        mX5SysWebView.setProgressListener(new WebViewProgressListener() {
            @Override
            public void onProgressChanged(CustomWebView custInnerWebView, int newProgress) {
                mCb.onProgress(newProgress);
            }
        });
    }

    @Override
    public void chooseItem(String name) {
        // Items cannot be chosen in this view, so a message from a string resource is shown
        // instead.
        ToastUtils.show(mContext, mContext.getString(R.string.can_not_daan));
    }

    @Override
    public void destory() {

        try {
            // Destruction is posted so it runs after pending work on the view. The inner null
            // check covers a repeated call, and the outer catch covers a web view that is already
            // null.
            mX5SysWebView.getView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mX5SysWebView != null) {
                            mX5SysWebView.destroy();
                            mX5SysWebView = null;
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public int getBg() {
        return mBg;
    }

    /**
     * Returns the stored user's mkey only when the web view's current URL passes isTrustedHost. It
     * returns an empty string for any other host or when no user is stored.
     */
    public String getLoginKey() {
        if (ExternalLinkHelper.isTrustedHost(mX5SysWebView.getUrl())) {
            UserMsgBean userMsgBean = UserSession.loadUserMsg();
            if (userMsgBean != null) {
                return userMsgBean.getMkey();
            } else return "";
        }
        return "";

    }

    public void initWebView(Context context) {
        initBaseView_Web();
        initWeb();
        setBg();
    }

    public boolean isRunning() {
        return mRunning_hostnew;
    }

    @Override
    public void pause() {
        if (mX5SysWebView != null)
            removeView(mX5SysWebView.getView());
    }

    @Override
    public void recovery(String wd, SaveYjSearchBean.SaveYjSearchBeanItem data) {
        mQuery = wd;
        try {
            mQueryEncoded = URLEncoder.encode(wd, "utf-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {

        }
        if (mX5SysWebView == null)
            initWebView(mContext);

        page = data.getPage();
        mResultLists = data.getResultList();
        mRunning_hostnew = false;

        // Reopens the last finished page when there is one. Otherwise it builds the search URL
        // again from the query encoded above.
        if (url.isEmpty())
            search();
        else
            mX5SysWebView.loadUrl(url);
        mX5SysWebView.scrollTo(0, data.getPosition());
    }

    @Override
    public void reload() {
        mX5SysWebView.reload();
    }

    @Override
    public SaveYjSearchBean.SaveYjSearchBeanItem restore() {
        SaveYjSearchBean.SaveYjSearchBeanItem res = new SaveYjSearchBean.SaveYjSearchBeanItem();
        res.setType(type);
        res.setScrollY(mScrollY1);
        return res;
    }

    @Override
    public void resume() {
        // The web view is resumed and re-added only when it is detached, which matches the
        // removeView done in pause().
        if (mX5SysWebView != null && mX5SysWebView.getView().getParent() == null) {
            mX5SysWebView.onResume();
            addView(mX5SysWebView.getView());
        }
    }


    @Override
    public void scrollPage() {
        mList.smoothScrollBy(1000, 300);
    }

    @Override
    public void scrollPageTop() {
        mList.smoothScrollBy(-1000, 300);
    }

    @Override
    public void search() {
        if (mX5SysWebView == null) {
            initWebView(mContext);
        }
        // Night mode is passed as 1 or 0 so the page can choose its own colours. The query is
        // form-encoded, so spaces become '+'.
        String url = "https://study.search.example/?que=" + mQueryEncoded + "&night=" + (BaseApplication.getInstance().isNightMode() ? 1 : 0);
        mX5SysWebView.loadUrl(url);
    }

    public void setBg() {
        int bgColor = -1;
        // Mode is 0 for night, 1 for the light-grey day theme and 2 for the white day theme (-1 is
        // opaque white).
        int mode = 2;

        if (BaseApplication.getInstance().isNightMode()) {
            bgColor = Color.parseColor("#202327");
            mode = 0;
        } else {
            if (BaseApplication.getInstance().getThemeType() == 0) {
                bgColor = -1;
                mode = 2;
            } else {
                bgColor = Color.parseColor("#f5f5f5");
                mode = 1;
            }
        }
        mBg = bgColor;
        setBackgroundColor(mBg);
        if (mX5SysWebView != null) {
            mX5SysWebView.getView().setBackgroundColor(bgColor);
            mX5SysWebView.getView().setAlpha(0f);
        }
        if (mode == 0) {
            Color.parseColor("#728195");
        }
    }

}
