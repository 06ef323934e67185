/*
 * Shows a web page preview in a bottom sheet over an Activity, built with AnyLayer and backed by a
 * FullScreenController web view, plus a second controller when the dual web view flag is on. The
 * constructor schedules initWebViews one second later. The first show builds the layer, wires the
 * header buttons, and after a short delay puts the main controller's view into the second
 * container and loads the URL; later calls only reshow and reload. configureWebView ties progress,
 * title and navigation callbacks to the header views, and applyNightMode injects theme scripts as
 * pages load. release tears the web views down and nulls both webView and the layer, so the next
 * show rebuilds everything.
 */
package com.example.modulewebExposed.views;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.browser.web.BrowserView;
import app.browser.web.CancelableTask;
import unnamed.WebRequestInfo;
import browser.WebViewCallback;

import com.example.modulewebExposed.R;
import com.google.android.flexbox.FlexboxLayout;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.progress.AnimatedProgressBar;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BadgeManager;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulefunc.utils.DownloadDirs;

import custom.BrowserDataHelper;

import app.prefs.events.FullScreenController;

import app.web.BrowserUtils;
import app.web.ToastUtil;
import app.web.UrlUtils;
import app.web.ActivityLauncher;
import app.web.FeatureFlags;

import per.goweii.anylayer.Layer;

import anim.AnimUtil;
import unnamed.EventDispatcher;
import per.goweii.anylayer.AnyLayer;

import webclient.FileChooserParams;
import webclient.FullscreenController;
import webclient.PageEventListener;

public class WebPreviewDialog {

    /**
     * Host activity used to inflate views, build the layer, read resources and launch screens; the
     * save handler also casts it to BrowserView.
     */
    private Activity activity;

    /**
     * Created lazily by the first show and reset to null by release; dismiss and the header
     * setters need it to exist.
     */
    private Layer dialogLayer;
    /**
     * Main preview controller, created by initWebViews and set back to null by release.
     */
    private FullScreenController webView;
    /**
     * Built only when BrowserDataHelper.isDualWebViewEnabled(); this class loads http URLs into it
     * and destroys it, but never adds its content view to a layout.
     */
    FullScreenController secondWebView;


    private View smallView;
    private View searchLoading;

    private LinearLayout webContainer;//包裹webview的容器

    private AnimatedProgressBar progressBar;

    public Handler handler = new Handler(){

    };

    /**
     * Runs the deferred init from the constructor; release clears its queue so a pending init
     * cannot create views after teardown.
     */
    private final Handler initHandler = new Handler();

    private int itemCount = 0;

    private FlexboxLayout resultContainer;
    private LinearLayout webContainer2;//包裹web2的容器

    String pageTitle;

    private ConstraintLayout topLayout;

    private TextView titleView,hostView,saveView;
    private ImageView uaIcon,shareIcon,closeIcon;

    /**
     * Only attached when show first creates the layer, so it must be set before the first show to
     * take effect.
     */
    private Layer.OnDismissListener dismissCallback;

    public void addDisMissCallBack(Layer.OnDismissListener dismissCallback){
        this.dismissCallback = dismissCallback;
    }

    /**
     * saveView is looked up in the first show, so this must not be called before show.
     */
    public void setSaveVisible(boolean show){
        saveView.setVisibility(show?View.VISIBLE:View.GONE);
    }


    /**
     * Starts false and is read only in shouldOverrideUrlLoading, where true sends clicked links
     * out of the preview.
     */
    boolean redirectToBrowser = false;


    /**
     * Adds one tag to the result row; resultContainer exists only after the first show, so call it
     * after show.
     */
    public void addResultItem(String text, String url) {

        // 填充简单布局
        TextView tagView = (TextView) LayoutInflater.from(activity).inflate(
                R.layout.item_text_small, resultContainer, false);

        // 设置标签文本
        tagView.setText(text);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null url makes the tag inert rather than posting an event with no
                // target.
                if(!TextUtils.isEmpty(url)) {
                    EventDispatcher.getDefault()
                            .post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODERESULT, url));
                }
            }
        });
        // Height is reset to WRAP_CONTENT on every add so the row grows to fit all tags added so
        // far.
        ViewGroup.LayoutParams layoutParams = resultContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        resultContainer.setLayoutParams(layoutParams);

        // 添加到容器中
        resultContainer.addView(tagView);
        itemCount = 0;
    }

    /**
     * Used only for pages whose URL contains "meta"; it stores the theme in localStorage and marks
     * the root element as dark.
     */
    String nightModeScript = "javascript:localStorage.setItem('theme', 'dark');" +
            "const htmlElement = document.documentElement;" +
            "htmlElement.classList.add('medium', 'dark');" +
            "htmlElement.style.setProperty('color-scheme', 'dark');";

    String dayModeScript = "javascript:localStorage.setItem('theme', 'light');" +
            "const htmlElement = document.documentElement;" +
            "htmlElement.classList.add('medium', 'light');" +
            "htmlElement.style.setProperty('color-scheme', 'light');";

    /**
     * Web views are created one second after construction; show may create them sooner, and the
     * null guard in initWebViews keeps this timer from building a second set.
     */
    public WebPreviewDialog(Activity webActivity) {
        this.activity = webActivity;
        initHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initWebViews();
            }
        },1000);
    }

    /**
     * Hands the current page to the full browser as a new tab, closes the sheet, then opens the
     * browser screen if it is not already visible; any exception, such as webView being null after
     * release, is logged and swallowed.
     */
    private void openInBrowser() {
        try {
            EventDispatcher.getDefault()
                    .post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, webView.getUrl()));
            dismiss();
            if (!BrowserUtils.isBrowserVisible(activity)) {
                ActivityLauncher.launch(activity, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWebViews() {
        // Makes repeated calls from the constructor timer and from show harmless; only the first
        // call creates controllers.
        if(webView != null){
            return;
        }
        if(BrowserDataHelper.isDualWebViewEnabled()){
            secondWebView = new FullScreenController(activity , null, new FullScreenController.PreviewLoadListener() {
                @Override
                public void onCreated(FullScreenController controller) {

                }
            },false
            );
        }

        // Setup of callbacks happens in onCreated, so the header wiring depends on the controller
        // reporting creation.
        webView = new FullScreenController(activity , null, new FullScreenController.PreviewLoadListener() {
            @Override
            public void onCreated(FullScreenController controller) {
                configureWebView(controller);
            }
        },true
        );
    }

    private void configureWebView(FullScreenController controller) {
        // Night mode takes the browser mode color from BrowserConfig; day mode uses the daygray
        // resource.
        controller.getContentView().setBackgroundColor(BaseApplication.getAppContext().isNightMode() ?
                BrowserConfig.getInstance().getBrowserMode() : activity.getResources().getColor(R.color.daygray));
        // Returning true consumes the long press, so only openInBrowser runs.
        controller.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                openInBrowser();
                return true;
            }
        });

        controller.setWebViewCallback(new WebViewCallback() {
        });

        controller.setChromeClient(new FullscreenController() {

            @Override
            public boolean onJsAlert(FileChooserParams fileChooserParams, String str, String str2, CancelableTask cancelableTask) {

                // The task is cancelled before the call is passed on, so the super implementation
                // sees an already cancelled task.
                cancelableTask.cancel();
                return super.onJsAlert(fileChooserParams, str, str2, cancelableTask);
            }

            @Override
            public void onProgressChanged(FileChooserParams fileChooserParams, int newProgress) {
                super.onProgressChanged(fileChooserParams, newProgress);
                // progressBar stays null until the first show, so early progress events are
                // ignored.
                if(progressBar != null)
                    progressBar.setProgress(newProgress);
                // Runs on every progress change, so the theme script is injected many times during
                // one load; it reads the webView field, not the controller argument.
                applyNightMode(controller);
            }

            @Override
            public void onReceivedTitle(FileChooserParams fileChooserParams, String title) {
                // Kept for the save button, which builds the archive file name from it.
                pageTitle = title;
                try {
                    if(titleView != null)
                    titleView.setText(pageTitle);
                    if(hostView != null){
                        String host = UrlUtils.getHost(controller.getUrl());
                        hostView.setText(host);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        controller.setWebViewClient(new PageEventListener(){
            @Override
            public boolean shouldOverrideUrlLoading(FileChooserParams fileChooserParams, WebRequestInfo arg2, boolean z) {
                String url = arg2.getUrl().toString();
                //是否拦截发送请求
                if (FeatureFlags.isPreviewEnhanced() && redirectToBrowser) {
                    if(url.contains("metaso.cn")){
                        return false;
                    }
                    EventDispatcher.getDefault()
                            .post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                                    url));
                    dismiss();
                    return true;
                }

                if(!url.startsWith("http")){
                    return true;
                }

                return super.shouldOverrideUrlLoading(fileChooserParams, arg2, z);
            }

        });
    }

    /**
     * Does nothing unless the preview enhanced flag is on. In night mode, "meta" URLs get
     * nightModeScript and all others get the generic CSS script; in day mode only "meta" URLs get
     * dayModeScript and other pages are left as they are. The generic script removes the style
     * elements it added before, found by their ids, and then adds them again, so repeated calls
     * replace them rather than stack.
     */
    private void applyNightMode(FullScreenController controller) {
        if (FeatureFlags.isPreviewEnhanced()) {
            if (BaseApplication.getAppContext().isNightMode() ) {
                if(webView.getUrl().contains("meta")){
                    webView.openUrl(nightModeScript);
                }
                else
                    webView.openUrl("javascript:(function(){var fontcolor=\"728195\";var bgcolor=\"2121216b\";var inner=\"img{filter: brightness(0.7) !important} iframe{filter: invert(1) brightness(0.7) !important} html, body , html * { color: #eeeeee !important; background-color: #\"+bgcolor+\" !important; } img, html video {z-index: 1}html * {border-color: #555555 !important} cite,  cite * {color: #029833 !important}html :link, html :link * {color: #8db2e5 !important} input,  textarea {background-color: #333333 !important} a,p {background-color: rgba(255, 255, 255, 0.01) !important}html :visited, html :visited * {color: rgb(211, 138, 138) !important}html, html::before, html body, html body::before,  input,  select, button {background-image: none !important}html video, code { background: transparent !important; }\";var e=document.getElementById(\"yjbrowser_night_mode_style\");e&&document.getElementsByTagName(\"head\")[0].removeChild(e);if(document.getElementById(\"yjbrowser_night_mode_style\")){return}css=document.createElement(\"link\"),css.id=\"yjbrowser_night_mode_style\",css.rel=\"stylesheet\",css.href='data:text/css,  '+inner,document.getElementsByTagName(\"head\").length!=0?document.getElementsByTagName(\"head\")[0].appendChild(css):document.getElementsByTagName(\"body\")[0].appendChild(css);var e=document.getElementById(\"yjbrowser_night_mode_style2\");e&&document.getElementsByTagName(\"head\")[0].removeChild(e);if(document.getElementById(\"yjbrowser_night_mode_style2\")){return}css=document.createElement(\"style\"),css.id=\"yjbrowser_night_mode_style2\",css.innerHTML=inner,document.getElementsByTagName(\"head\").length!=0?document.getElementsByTagName(\"head\")[0].appendChild(css):document.getElementsByTagName(\"body\")[0].appendChild(css);var ps=document.getElementsByTagName(\"font\");for(var i=0;i<ps.length;i++){ps[i].style=\"color: #\"+fontcolor+\" !important;\"};ps=document.getElementsByTagName(\"P\");for(var i=0;i<ps.length;i++){ps[i].style=\"color: #\"+fontcolor+\" !important;\"}document.querySelector(\"body\").style.setProperty('background-color','transparent','important')})();");
            } else {
                if(webView.getUrl().contains("meta")){
                    webView.openUrl(dayModeScript);
                }
            }
        }
    }

    /**
     * Steps run from light to heavy: drop the pending init, blank the page, detach the view, stop
     * and clear it, unhook the clients, clear its cache and pause it. destroy sits in its own try
     * so it still runs when an earlier step throws. Nulling webView and dialogLayer makes the next
     * show create a new layer, and its delayed task calls initWebViews, which builds a new
     * controller.
     */
    public void release() {
        // 释放资源
        initHandler.removeCallbacksAndMessages(null);
        try {
            webView.openUrl("about:blank");
            try {
                ViewParent parent = webView.getContentView().getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView.getContentView());
                }
                webView.stopLoading();
                webView.clearHistory();
                webView.setWebViewClient(null);
                webView.setChromeClient(null);
                ((ViewGroup) webView.getContentView()).removeAllViews();
                webView.clearCacheData();
                webView.pause();

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView = null;

            if (dialogLayer != null) {
                dialogLayer.dismiss();
                dialogLayer = null;
            }

            if(secondWebView != null){
                secondWebView.destroy();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs dialogLayer to be non-null, so it is only valid between show and release.
     */
    public void dismiss() {
        dialogLayer.dismiss();
    }
    /**
     * Null check lets this run before the first show; hideSuggestions does the same thing.
     */
    public void hideTagContainer() {
        if(resultContainer != null)
            resultContainer.setVisibility(View.GONE);
    }

    public void hideSuggestions() {
        if(resultContainer != null)
            resultContainer.setVisibility(View.GONE);
    }

    /**
     * False both before the first show and after release, when the layer is null.
     */
    public boolean isShowing(){
        return dialogLayer != null && dialogLayer.isShown();
    }

    /**
     * A null or empty url loads "about:blank" in the main view only. The second view gets a URL
     * only when it starts with "http", so "about:blank" never reaches it.
     */
    public void loadUrl(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                url = "about:blank";
            }
                if(webView != null)
                    webView.openUrl(url);

            try {
                if (url.startsWith("http")) {
                    if(secondWebView != null){
                        secondWebView.openUrl(url);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * First call builds and wires the layer; every later call reuses it, showing it again and
     * loading the new url.
     */
    public synchronized void show(String url){
        if (dialogLayer == null) {
            // Bottom sheet with a translucent dark backdrop, swipe to dismiss, and closing by the
            // back key or a tap outside, animated in and out from the bottom.
            dialogLayer = AnyLayer.dialog(activity)
                    .setContentView(R.layout.dialog_yulan)
                    .setAvoidStatusBar(true)
                    .setBackgroundColorInt(Color.parseColor("#370C0C0C"))
                    .setGravity(Gravity.BOTTOM)
                    .setSwipeDismiss(8)
                    .setCancelableOnClickKeyBack(true)
                    .setCancelableOnTouchOutside(true)
                    .setContentAnimator(new Layer.AnimatorCreator() {
                        @Override
                        public Animator createInAnimator(View target) {
                            return AnimUtil.createBottomInAnim(target);
                        }

                        @Override
                        public Animator createOutAnimator(View target) {
                            return AnimUtil.createBottomOutAnim(target);
                        }
                    });

            if(dismissCallback != null)
                dialogLayer.addOnDismissListener(dismissCallback);
            dialogLayer.show();
            // Views are looked up only after the layer is shown, and the lookups run only this
            // once, on the first show.
            smallView = dialogLayer.getView(R.id.iv_small);

            webContainer = (LinearLayout) dialogLayer.getView(R.id.webviewcontent);
            webContainer2 = (LinearLayout) dialogLayer.getView(R.id.webviewcontent2);
            resultContainer = dialogLayer.getView(R.id.fl_result);

            topLayout = dialogLayer.getView(R.id.cl_top);
            uaIcon = dialogLayer.getView(R.id.iv_icon);
            closeIcon = dialogLayer.getView(R.id.iv_close);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            progressBar = dialogLayer.getView(R.id.apb_top);
            titleView = dialogLayer.getView(R.id.tv_title);
            hostView = dialogLayer.getView(R.id.tv_host);

            saveView = dialogLayer.getView(R.id.tv_save);
            // Hidden by default; callers turn it on with setSaveVisible.
            saveView.setVisibility(View.GONE);
            saveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        //点击保存后，单独保存下
                        String url = webView.getUrl();
                        // Spaces are removed, then slashes become underscores: "My Page/Part 2"
                        // becomes "MyPage_Part2". If no title has arrived, pageTitle is null, and
                        // the exception leads to the failure toast below.
                        final String fileName = pageTitle.replace(" ", "")
                                .replace("/", "_")
                                .replace("\\", "_");
                        // Returning here also skips the dismiss below, so the sheet stays open
                        // while permission is missing.
                        if(!DownloadDirs.checkPermission(activity)) {
                            return;
                        }
                        // The archive is written only when a directory is ready, to
                        // path/fileName.mht.
                        DownloadDirs.requestDir(
                                url, fileName + ".mht", new DownloadDirs.DownloadCallback() {
                                    @Override
                                    public void onDirReady(String path) {
                                        webView.saveArchive(path + "/" + fileName + ".mht");
                                    }
                                });
                        // Runs right away, before the directory callback, and the cast fails when
                        // the activity is not a BrowserView, which leads to the failure toast.
                        String mBrowserId = ((BrowserView)activity).getBrowserId();
                        BadgeManager.getInstance()
                                .updateBadge(mBrowserId, activity);
                    } catch (Exception e) {
                        ToastUtil.show(activity.getString(R.string.save_sd_card_fail));
                    }
                    // Closes the sheet after both a successful request and a failure.
                    dismiss();
                }
            });

            searchLoading = dialogLayer.getView(R.id.search_loading);

            shareIcon = dialogLayer.getView(R.id.iv_goweb);

            // Opens the current page in the full browser, like a long press on the page.
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openInBrowser();
                }
            });

            // Web view setup and attachment are deferred until the sheet is on screen: 1 ms when
            // url is null, otherwise 800 ms. If show() is called again before this runs, the else
            // branch skips webView while it is still null.
            smallView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Covers the case where the constructor's one second timer has not fired yet,
                    // as with the 1 ms delay for a null url.
                    initWebViews();
                    smallView.setVisibility(View.GONE);
                    searchLoading.setVisibility(View.GONE);
                    // The main view goes into webContainer2; webContainer only gets its background
                    // set below.
                    webContainer2.addView(webView.getContentView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    if(!TextUtils.isEmpty(url)) {
                        loadUrl(url);
                    }
                    webView.setNightMode(!BaseApplication.getAppContext().isNightMode());
                }
            }, url == null ? 1L : 800L);
        }
        else {
            // Reuses the layer and its views; webView can still be null here if the first delayed
            // task has not run yet.
            dialogLayer.show();
            loadUrl(url);
            if(webView != null)
                webView.setNightMode(!BaseApplication.getAppContext().isNightMode());
        }

        // Theme colors and icons are set again on every show, so a day or night change is picked
        // up the next time the sheet opens.
        if(webContainer != null)
            webContainer.setBackgroundResource(BaseApplication.getAppContext().isNightMode()?R.drawable.ignore_night:R.drawable.ignore);
        if (BaseApplication.getAppContext().isNightMode()) {
            titleView.setTextColor(Color.WHITE);
            hostView.setTextColor(Color.WHITE);
            uaIcon.setImageResource(R.mipmap.bar_ua_white);
            shareIcon.setImageResource(R.drawable.reside_share_new_white);
            closeIcon.setImageResource(R.drawable.reside_close_white);
        } else {
            titleView.setTextColor(Color.BLACK);
            hostView.setTextColor(Color.BLACK);
            uaIcon.setImageResource(R.mipmap.bar_ua);
            shareIcon.setImageResource(R.drawable.reside_share_new);
            closeIcon.setImageResource(R.drawable.reside_close);
        }
        // With no url, the header shows the page already loaded. On a first show webView may not
        // exist yet, so the exception is caught and the header stays empty.
        if(url == null){
            try {
                String title = webView.getTitle();
                String loadUrl = webView.getUrl();
                titleView.setText(title);
                hostView.setText(UrlUtils.getHost(loadUrl));
                applyNightMode(webView);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else{
            // The raw url is shown as the title until onReceivedTitle replaces it with the page
            // title.
            titleView.setText(url);
            hostView.setText(UrlUtils.getHost(url));
        }
    }
}
