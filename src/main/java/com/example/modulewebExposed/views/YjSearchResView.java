/*
 * Shows search results for one query in a web view, with a strip of chips that switch between the
 * cached list of search platforms, each a URL template filled with the encoded query. The
 * constructor only stores the callback, context and type. The web view, the chips and the bottom
 * bar are built later by initWebView(Context), which search() or recovery() call once the platform
 * list is known. initBaseView_Web reads that list, so it must run after mBaiDuYunSearchBean is
 * filled. Vertical drags on the page slide the bottom bar through toobarAnim, and links that are
 * not http(s) go to onExternalApplicationUrl.
 */
package com.example.modulewebExposed.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.modulewebExposed.adapters.YjSearchAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.norvanex.modulebase.events.BaiDuYunSearchBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.managers.SearchCache;
import com.norvanex.modulefunc.managers.SearchDataLoader;
import com.norvanex.modulesearch.R;
import com.norvanex.modulesearch.beans.SaveYjSearchBean;

import adblock.AdBlockManager;
import app.browser.web.WebResponse2;
import app.jsbridge.JsWebBridge;
import app.prefs.events.FullScreenController;
import custom.JsBridge;
import unnamed.FeedbackDialog;
import unnamed.UrlUtils;
import unnamed.WebRequestInfo;
import webclient.FileChooserParams;
import webclient.PageEventListener;

import java.io.ByteArrayInputStream;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;

public class YjSearchResView extends YjSearchBaseView {

    /**
     * Platform list from SearchCache or SearchDataLoader; each entry gives a chip label and a
     * format template for the query.
     */
    private ArrayList<BaiDuYunSearchBean> mBaiDuYunSearchBean;
    private FlexboxLayout mFl_yuyin;
    private View mV_bottom;
    private TextView mTv_jubao;
    private View mCl_bottom;
    /**
     * Current bottom-bar animation; toobarAnim checks it so a new slide never starts while one is
     * running.
     */
    private ObjectAnimator animtor;
    /**
     * Last slide direction applied. It starts at 0.0, so a first request for direction 0 is
     * ignored until direction 1 has run.
     */
    private double lastdirection;
    private int mBg;
    private JsBridge mInJavaScriptLocalVellaNexObj;
    private boolean mRunning_res = false;
    private String url = "";

    private String mName;

    public YjSearchResView(Context context, YjSearchAdapter.SearchResultCallback cb) {
        super(context);
        initWebView(context, cb);
    }

    private void initWeb() {
        //添加Web间互调对象
        if (mInJavaScriptLocalVellaNexObj == null) {
            JsWebBridge jsContext = new JsWebBridge(mContext);
            mInJavaScriptLocalVellaNexObj = new JsBridge(jsContext);
        }
        mX5SysWebView.addJsInterface(mInJavaScriptLocalVellaNexObj, "JSInterface");
        mX5SysWebView.setWebViewClient(new PageEventListener() {
            @Override
            public void onPageFinished(FileChooserParams custInnerWebView, String pageUrl) {
                // Only two progress values are reported: 20 when a page starts and 100 when it
                // finishes.
                mCb.onProgress(100);
                super.onPageFinished(custInnerWebView, pageUrl);

            }

            @Override
            public void onPageStarted(FileChooserParams custInnerWebView, String thisUrl, Bitmap bitmap) {
                try {
                    // The page URL and host are kept so shouldInterceptRequest can judge each
                    // sub-request against the page that made it.
                    mCurrenturl = thisUrl;
                    mCurrenthost = UrlUtils.getHost(mCurrenturl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCb.onProgress(20);
                super.onPageStarted(custInnerWebView, thisUrl, bitmap);
            }

            @Override
            public WebResponse2 shouldInterceptRequest(FileChooserParams webView, WebRequestInfo webRequest) {
                if (AdBlockManager.getInstance().shouldBlock(mCurrenturl, mCurrenthost, webRequest.getUrl().toString())) {
                    // A blocked request gets an empty text/plain body instead of going to the
                    // network.
                    return new WebResponse2("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
                }
                return super.shouldInterceptRequest(webView, webRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(FileChooserParams webView, WebRequestInfo request, boolean origin) {
                String url = request.getUrl().toString();
                try {
                    //调起第三方应用
                    if (url.startsWith("http")) {
                        return origin;
                    } else {
                        onExternalApplicationUrl(url);
                        return true;
                    }

                } catch (Exception e) {
                }
                return origin;
            }

        });
    }


    private boolean isRunning() {
        return mRunning_res;
    }

    /**
     * 处理外部应用的跳转信息
     */
    private void onExternalApplicationUrl(final String url) {
        try {
            // 尝试提取出真实的intent：//
            String intent = null;
            try {
                if (url.contains("scheme=") && url.contains(";package")) {
                    int index1 = url.lastIndexOf("scheme=");
                    int index2 = url.lastIndexOf(";package");
                    // The +7 skips the length of "scheme=", so an empty scheme, or a ";package"
                    // that comes first, leaves intent null and the raw URL is used.
                    if (index2 > index1 + 7) {
                        String scheme = url.substring(index1 + 7, index2);
                        // quoteReplacement stops '$' or '\' in the scheme from being read as regex
                        // group references.
                        intent = url.replaceFirst("intent", Matcher.quoteReplacement(scheme));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Intent startInappBillingServiceIntent;
            if (TextUtils.isEmpty(intent)) {
                startInappBillingServiceIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            } else {
                startInappBillingServiceIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(intent));
            }
            // resolveActivity returns null when no installed app handles the intent, and then
            // nothing is launched.
            ComponentName componentName = startInappBillingServiceIntent.resolveActivity(mContext.getPackageManager());
            if (componentName != null) {
                if (componentName.getPackageName().contains("com.baidu.netdisk")) {
                    mContext.startActivity(startInappBillingServiceIntent);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Colours the chosen chip blue and all the others black, then sets the report label to that
     * platform's name. The index must be a valid position in both the chip layout and the platform
     * list.
     */
    private void selectFl(int index) {
        int count = mFl_yuyin.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) mFl_yuyin.getChildAt(i);
            if (i == index) {
                textView.setTextColor(Color.BLUE);
            } else {
                textView.setTextColor(Color.BLACK);
            }
            mName = mBaiDuYunSearchBean.get(index).getName();
            mTv_jubao.setText("举报" + mName);
        }

    }

    @Override
    public boolean canGoBack() {
        if (mX5SysWebView != null)
            return mX5SysWebView.canGoBack();
        return false;
    }

    @Override
    public void destory() {
        try {
            // Destruction is posted to the content view's queue so it runs after work already
            // queued. The null check inside handles a second call. If the web view is already
            // null, the getContentView call throws and the catch absorbs it.
            mX5SysWebView.getContentView().post(new Runnable() {
                @Override
                public void run() {
                    if (mX5SysWebView != null) {
                        mX5SysWebView.destroy();
                        mX5SysWebView = null;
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

    @Override
    public void goback() {
        if (mX5SysWebView != null)
            mX5SysWebView.back();
    }

    @Override
    public void initBaseView_Web() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.yjsearch_baidu, this);
        mFl_yuyin = view.findViewById(R.id.fl_ctrol);
        // The web view's content view is inserted at index 0 of ll_web only once the wrapper
        // reports that it has been created.
        mX5SysWebView = new FullScreenController(getContext(), null, new FullScreenController.PreviewLoadListener() {
            @Override
            public void onCreated(FullScreenController webViewWrapper) {
                LinearLayout linearLayout = findViewById(R.id.ll_web);
                linearLayout.addView(webViewWrapper.getContentView(), 0);
                webViewWrapper.getContentView().setOnTouchListener(new OnTouchListener() {
                    private float touchDownY = 0;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            touchDownY = event.getY();
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            // Finger moving up by more than 20 px hides the bottom bar, and moving
                            // down by more than 20 px shows it. Smaller moves are ignored as
                            // jitter.
                            if (event.getY() - touchDownY < -20) {
                                toobarAnim(1);
                            } else if (event.getY() - touchDownY > 20) {
                                toobarAnim(0);
                            }
                        }
                        // Returning false leaves the event unconsumed, so the page still scrolls
                        // normally.
                        return false;
                    }
                });
            }

        });
        mTv_jubao = view.findViewById(R.id.tv_jubao);
        mV_bottom = view.findViewById(R.id.v_bottom);

        mTv_jubao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the current report label, which selectFl keeps in step with the
                // selected platform.
                FeedbackDialog reportDialog = new FeedbackDialog((Activity) mContext, mTv_jubao.getText().toString());
                reportDialog.initDialog();
                reportDialog.dialog.show();
            }
        });

        mCl_bottom = view.findViewById(R.id.cl_bottom);
        TextView tvBottom = view.findViewById(R.id.tv_bottom);
        tvBottom.setText(Html.fromHtml("以上网页与《星河网络》无任何关系，来源于网络，仅作整合。若网站违法，请点击举报，我方将下架此内容 网页可能涉及二维码登录，请<font color='#FF0000'>手机截屏</font>"));

        //增加搜索平台
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // One chip per platform. A click formats that platform's template with mQueryEncoded,
        // opens the URL and highlights the chip. The first chip starts highlighted to match the
        // page that search() opens.
        for (int i = 0; i < mBaiDuYunSearchBean.size(); i++) {
            TextView textView = (TextView) inflater.inflate(R.layout.item_text_small, mFl_yuyin, false);

            textView.setText(mBaiDuYunSearchBean.get(i).getName());
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = String.format(mBaiDuYunSearchBean.get(position).getUrl(), mQueryEncoded);
                    mX5SysWebView.openUrl(url);
                    selectFl(position);
                }
            });

            if (i == 0) {
                textView.setTextColor(Color.BLUE);
                mName = mBaiDuYunSearchBean.get(0).getName();
                mTv_jubao.setText("举报" + mName);
            }

            // Reassigning wrap_content on every pass lets the flex layout grow to fit each chip as
            // it is added.
            ViewGroup.LayoutParams layoutParams = mFl_yuyin.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mFl_yuyin.setLayoutParams(layoutParams);
            mFl_yuyin.addView(textView);
        }
    }

    /**
     * Builds the views and the web view, attaches the bridge and client, then applies the theme
     * colours. setBg must come last because it colours the web view that the earlier steps create.
     */
    public void initWebView(Context context) {
        initBaseView_Web();
        initWeb();
        setBg();
    }

    private void initWebView(Context context, YjSearchAdapter.SearchResultCallback cb) {
        mCb = cb;
        type = SaveYjSearchBean.TYPE.RES;
        mContext = context;
    }

    @Override
    public void pause() {
        if (mX5SysWebView != null) {
            LinearLayout linearLayout = findViewById(R.id.ll_web);
            linearLayout.removeView(mX5SysWebView.getContentView());
        }
    }

    @Override
    public void recovery(String wd, SaveYjSearchBean.SaveYjSearchBeanItem data) {
        mQuery = wd;
        try {
            // URLEncoder uses form encoding, so "a b" becomes "a+b" before it is inserted into the
            // platform templates.
            mQueryEncoded = URLEncoder.encode(wd, "utf-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {

        }
        // The views are built here only if the platform list is already loaded. Otherwise search()
        // builds them after loading, because initBaseView_Web needs the list.
        if (mX5SysWebView == null && mBaiDuYunSearchBean != null)
            initWebView(mContext);
        page = data.getPage();
        mResultLists = data.getResultList();
        mRunning_res = false;
        // search() always reopens the first platform, so the previously selected chip is not
        // restored.
        search();
        if (mX5SysWebView != null)
            mX5SysWebView.scrollTo(0, data.getPosition());
    }

    @Override
    public void reload() {
        // Marks loading complete and scrolls the inherited list back to its top. The web page is
        // not reloaded.
        mCb.onProgress(100);
        mList.smoothScrollToPosition(0);
    }

    @Override
    public SaveYjSearchBean.SaveYjSearchBeanItem restore() {
        SaveYjSearchBean.SaveYjSearchBeanItem res = new SaveYjSearchBean.SaveYjSearchBeanItem();
        res.setType(type);
        // Saves only the type and a position of -1; page and result list are left at the bean's
        // defaults.
        res.setPosition(-1);
        return res;
    }

    @Override
    public void resume() {
        // The parent check keeps the view from being added twice when resume follows resume,
        // because a view that already has a parent cannot be added again.
        if (mX5SysWebView != null && mX5SysWebView.getContentView().getParent() == null) {
            mX5SysWebView.resume();
            LinearLayout linearLayout = findViewById(R.id.ll_web);
            linearLayout.addView(mX5SysWebView.getContentView(), 0);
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
        mBaiDuYunSearchBean = SearchCache.getInstance().getBaiDuYunSearchBeans();
        if (mBaiDuYunSearchBean == null)
            SearchDataLoader.getInstance().loadBaiDuYunSearchBeans(new SearchDataLoader.LoadCallback() {
                @Override
                public void onFail() {

                }

                @Override
                public void onSuccess(Object result) {
                    mBaiDuYunSearchBean = (ArrayList<BaiDuYunSearchBean>)result;
                    SearchCache.getInstance().setBaiDuYunSearchBeans(mBaiDuYunSearchBean);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The web view is built here, after the list is set, because building
                            // the chips reads the list.
                            if (mX5SysWebView == null) {
                                initWebView(mContext);
                            }
                            //选第一个
                            String url = String.format(mBaiDuYunSearchBean.get(0).getUrl(), mQueryEncoded);
                            mX5SysWebView.openUrl(url);
                        }
                    });
                }
            });
        else
            post(new Runnable() {
                     @Override
                     public void run() {
                         if (mX5SysWebView == null) {
                             initWebView(mContext);
                         }
                         //选第一个
                         String url = String.format(mBaiDuYunSearchBean.get(0).getUrl(), mQueryEncoded);
                         mX5SysWebView.openUrl(url);
                     }
                 }

            );
    }

    private String mCurrenturl = "";
    private String mCurrenthost = "";


    public void setBg() {
        // -1 is opaque white: the value used in day mode with theme 0. Night mode uses a dark
        // grey, and other day themes use a light grey.
        int bgColor = -1;

        if (BaseApplication.getInstance().isNightMode()) {
            bgColor = Color.parseColor("#202327");
        } else {
            if (BaseApplication.getInstance().getAppTheme() == 0) {
                bgColor = -1;
            } else {
                bgColor = Color.parseColor("#f5f5f5");
            }
        }
        mBg = bgColor;
        setBackgroundColor(mBg);
        if (mX5SysWebView != null) {
            mX5SysWebView.getContentView().setBackgroundColor(mBg);
            // The content view's background alpha is set to 0, so the container's own background
            // colour shows through the page area.
            mX5SysWebView.getContentView().getBackground().setAlpha(0);
            mX5SysWebView.setNightMode(!BaseApplication.getInstance().isNightMode());
        }
        if (mCl_bottom != null) {
            mCl_bottom.setBackgroundColor(mBg);
        }
    }

    /**
     * Direction 1 slides the bottom bar down by the chip layout's height and shrinks the spacer at
     * once. Direction 0 slides it back up and restores the spacer after the animation ends. With
     * translation 0 and a chip height of 120, direction 1 animates 0→120 and sets the spacer to
     * barHeight−120, and direction 0 animates 120→0. A request made while an animation is running
     * is dropped without updating lastdirection, so a later move can trigger it again.
     */
    public void toobarAnim(int direction) {
        if (lastdirection == direction)
            return;
        if (animtor != null && animtor.isRunning())
            return;
        lastdirection = direction;
        // Starting from the current translation lets a slide continue from wherever the bar is.
        float bottom = mCl_bottom.getTranslationY();
        if (direction == 0) {
            animtor = ObjectAnimator.ofFloat(mCl_bottom, "translationY", new float[]{bottom,
                    bottom - mFl_yuyin.getHeight()});
            animtor.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator param1Animator) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mV_bottom.getLayoutParams();
                    // The spacer is restored only once the bar has finished sliding back, so the
                    // page does not stay behind the bar during the slide.
                    lp.height = mCl_bottom.getHeight();
                    mV_bottom.setLayoutParams(lp);
                    super.onAnimationEnd(param1Animator);
                }
            });

        } else {
            animtor = ObjectAnimator.ofFloat(mCl_bottom, "translationY", new float[]{bottom,
                    bottom + mFl_yuyin.getHeight()});
            animtor.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator param1Animator) {
                    super.onAnimationEnd(param1Animator);
                }
            });
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mV_bottom.getLayoutParams();
            lp.height = mCl_bottom.getHeight() - mFl_yuyin.getHeight();
            mV_bottom.setLayoutParams(lp);
        }
        animtor.start();

    }
}
