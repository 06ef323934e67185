/*
 * A WebView subclass that backs a browser tab through the WebHost and WebViewWrapper interfaces.
 * Fixed settings are applied at construction. A long press then goes one of two ways: images and
 * links are reported to the hosting context through a delayed Handler or listener call, and other
 * targets get an injected element-selection script. Touch position, zoom state, scroll and
 * over-scroll are tracked in fields and in shared singletons. Sleeping and waking go through the
 * setStatus_indongjie methods, which pause media by script, toggle JavaScript, and can save the
 * page into a Bundle so that waking restores it and reinstalls the remembered clients.
 */
package com.norvanex.modulewebsys.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebsys.R;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.MediaPlaybackController;
import unnamed.ClearFlagRunnable;
import unnamed.GsonProvider;
import unnamed.ConcurrentUtils;
import unnamed.StringUtils4;
import app.browser.web.BrowserView;
import unnamed.BrowserBridge;
import unnamed.ImageSaver;
import unnamed.PackageChecks;
import unnamed.WebViewType;
import unnamed.MmkvPrefs;
import unnamed.KeyValueStore;
import unnamed.NeverEqualPolicy;
import unnamed.AppPrefs;
import app.browser.web.HitTestData;
import app.browser.web.WebViewWrapper;
import unnamed.BrowserUtils;
import unnamed.PrintJobLauncher;
import unnamed.StringHelper;
import unnamed.SettingsDelegate;
import org.greenrobot.eventbus.EventBus;
import app.browser.web.BrowserTab;
import app.browser.web.WebHost;
import app.webview.WebCallbackFactory;
import unnamed.OnSelectItemListener;
import unnamed.VideoPlayback;
import unnamed.SettingsDelegateImpl;
import unnamed.HitTestResultImpl;
import androidx.webkit.WebViewFeature;
import androidx.webkit.WebSettingsCompat;

public class SysInerWebView extends FastScrollWebView implements WebHost, WebViewWrapper {
    /**
     * The WebView fills the Message passed to requestFocusNodeHref with the focused node's data
     * and sends it here. The Handler is built without a Looper, so it uses the looper of the
     * thread that constructs the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            // If the bundle has no "url" entry or the cast fails, the listener is still called,
            // with a null URL.
            String stringObject = null;
            try {
                stringObject = (String) message.getData().get("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (mOnSelectItemListener != null) {
                    mOnSelectItemListener.onSelectItem(mExtra, touchX, touchY, stringObject, mType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Fallback title set through setTitle; getTitle uses it only when the WebView itself has no
     * usable title.
     */
    private String mtitle = "";
    /**
     * The two clients are remembered so that waking can reinstall them after restoreState; the
     * recover path swaps them on super so these fields keep the page's own clients.
     */
    private WebViewClient mWebViewClient;
    private WebChromeClient mWebChromeClient;
    private String starthost = "";
    /**
     * Set only by the tab constructor, to the creation time in milliseconds; views made by the
     * two-argument constructor return null from getWebkey.
     */
    private String webkey;
    private int adnum = 0;
    //页面原始的缩放值
    private float mDownScale;
    private int mScrollY;
    private boolean status_indongjie; //休眠中
    private String murl = "";
    /**
     * The video controller tied to this view: reload calls skipPrevious, destroy calls skipNext
     * and resumeCurrent calls play.
     */
    public VideoPlayback videoview = new VideoPlayback(this);
    /**
     * The owning tab, set only by the three-argument constructor. When it is non-null,
     * initWebViewSettings creates the scale detector and lets the "newpage" preference turn on
     * multiple windows.
     */
    private BrowserTab mWebView;

    /**
     * Passing false does not reset the layer type; it keeps whatever type is already set.
     */
    public void setOpenLayerType(boolean openLayerType) {
        if (openLayerType) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void addAdNum() {
        this.adnum = this.adnum + 1;
    }

    @Override
    public void cleatAdNum() {
        this.adnum = 0;
    }

    @Override
    public int getAdNum() {
        return adnum;
    }

    /**
     * Goes through the tab constructor with a null tab and null attributes, so webkey is set but
     * there is no scale detector and multiple windows stay off.
     */
    public SysInerWebView(Context context) {
        this(null, context, null);
    }

    @Override
    public boolean getIsTop() {
        // True only when the vertical scroll offset is exactly 0.
        return this.getScrollY() == 0;
    }

    @Override
    public String getWebkey() {
        return this.webkey;
    }

    /**
     * The inflation constructor always installs this long-press handler. It has no tab and no
     * webkey, and mContext stays null, so night-mode checks fall back to getContext().
     */
    @SuppressLint("SetJavaScriptEnabled")
    public SysInerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult result = getHitTestResult();
                if (result != null) {
                    int type = result.getType();
                    result.getExtra();
                    StringBuilder touchXBuilder = new StringBuilder();
                    String touchXStr = StringUtils4.appendIntTo(touchX, "", touchXBuilder);
                    StringBuilder touchYBuilder = new StringBuilder();
                    // The touch point, view height and view width are passed as strings. The
                    // hit-test type and the two fragments naming JSInterface.x5OnlongClick go
                    // through StringHelper.wrapNumber to form the callback part of the script,
                    // which is then run as a javascript: URL.
                    loadUrl("javascript:".concat(
                            BrowserUtils.buildSelectElementScript(touchXStr, StringUtils4.appendIntTo(touchY, "", touchYBuilder), getHeight() + "", getWidth() + "",
                                    StringHelper.wrapNumber(type, "JSInterface.x5OnlongClick(JSON.stringify(mapdom),",
                                            ",JSON.stringify(target_to_rules(a)))"))));
                    // Returning true consumes the press for images and links; any other type
                    // returns false and is left to the default long-press handling.
                    if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_ANCHOR_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Sleeps or wakes without saving the page state.
     */
    @Override
    public void setStatus_indongjiewithmusic(boolean status_indongjie) {
        setStatus_indongjiewithmusic(status_indongjie, false);
    }

    /**
     * The hit-test type of the last image long press, stored just before requestFocusNodeHref so
     * that the handler can report it.
     */
    private int mType;

    /**
     * The hosting context, when it implements OnSelectItemListener; if it stays null, neither the
     * handler nor the delayed runnables report anything.
     */
    private OnSelectItemListener mOnSelectItemListener;

    @SuppressLint("SetJavaScriptEnabled")
    public SysInerWebView(BrowserTab tab, Context context, AttributeSet attrs) {
        super(context, attrs);
        // Two views created in the same millisecond get the same key.
        webkey = System.currentTimeMillis() + "";
        // The tab and the context must be assigned before initWebViewSettings runs, because it
        // reads mWebView and, through getNightModeContext, mContext.
        this.mWebView = tab;
        this.mContext = context;
        initWebViewSettings();
        if (mContext instanceof OnSelectItemListener) {
            mOnSelectItemListener = (OnSelectItemListener) mContext;
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With menu version 2 the press goes entirely to default handling: no script
                    // is injected and no listener is called.
                    int mMenuVersion = MmkvPrefs.getMenuVersion();
                    if (mMenuVersion == 2)
                        return false;
                    HitTestResult result = getHitTestResult();
                    if (result != null) {
                        int type = result.getType();
                        String extra = result.getExtra();
                        // For an image, or an image inside a link, the work runs 200 ms later. The
                        // type and extra are stored, then the WebView is asked to send mHandler a
                        // message with the focused node's href, and mHandler calls onSelectItem.
                        if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mOnSelectItemListener != null && extra != null) {
                                        if (mHandler != null) {
                                            Message msg = mHandler.obtainMessage();
                                            mType = result.getType();
                                            mExtra = extra;
                                            requestFocusNodeHref(msg);
                                        }
                                    }
                                }
                            }, 200);
                            return true;
                        } else if (type == HitTestResult.SRC_ANCHOR_TYPE) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mOnSelectItemListener != null && extra != null && (URLUtil.isValidUrl(extra) || extra.startsWith("magnet:?"))) {
                                        mOnSelectItemListener.onSelectUrl(extra, touchX, touchY, result.getType());
                                    }
                                }
                            }, 200);
                            return true;
                        }
                        // Editable text keeps the system menu unless menu version 0 is in use
                        if (type == HitTestResult.EDIT_TEXT_TYPE && mMenuVersion != 0) {
                            return false;
                        }
                        StringBuilder touchXBuilder = new StringBuilder();
                        String touchXStr = StringUtils4.appendIntTo(touchX, "", touchXBuilder);
                        StringBuilder touchYBuilder = new StringBuilder();
                        // This path uses loadJs (evaluateJavascript) rather than a javascript:
                        // URL, so the script runs only when the press arrives on the main thread.
                        loadJs("javascript:".concat(
                                BrowserUtils.buildSelectElementScript(touchXStr, StringUtils4.appendIntTo(touchY, "", touchYBuilder), getHeight() + "", getWidth() + "",
                                        StringHelper.wrapNumber(type, "JSInterface.x5OnlongClick(JSON.stringify(mapdom),",
                                                ",JSON.stringify(target_to_rules(a)))"))));
                        // Menu versions 0 and 1, or PackageChecks.cached, leave the default menu
                        // in place. Otherwise the press is consumed unless flagE is set; for
                        // example, version 3 with cached and flagE both false returns true.
                        if (mMenuVersion == 0 || PackageChecks.cached || mMenuVersion == 1) {
                            return false;
                        }
                        return !AppSettings.getInstance().flagE;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The hit-test extra of the last image long press, read by mHandler when the href message
     * arrives.
     */
    String mExtra;
    /**
     * Set only by the tab constructor; getNightModeContext falls back to getContext() while it is
     * null.
     */
    Context mContext;
    /**
     * Page state saved by a recover-mode sleep. While it is non-null, waking restores it and then
     * clears it; destroy drops it as well.
     */
    private Bundle mBundle;
    /**
     * Set to true on every ACTION_DOWN in onInterceptTouchEvent; only setTrueouchByUser sets it
     * back to false.
     */
    private boolean trueouchByUser = false;

    @Override
    public boolean isTrueouchByUser() {
        return trueouchByUser;
    }

    @Override
    public void setTrueouchByUser(boolean trueouchByUser) {
        this.trueouchByUser = trueouchByUser;
    }

    /**
     * Coordinates from the last touch down. touchX comes from getRawX and is screen-based, while
     * touchY comes from getY and is relative to this view.
     */
    public int touchX;
    public int touchY;
    /**
     * Changed only through setScale; zoom gestures in this class do not update it.
     */
    public float scale = 1;


    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getMurl() {
        return murl;
    }

    public void setMurl(String murl) {
        this.murl = murl;
    }

    @Override
    public MediaPlaybackController getVideoview() {
        return videoview;
    }


    @Override
    public void setWebViewTransport(BrowserTab tab, Object transport) {
    }

    /**
     * Going to sleep pauses every video and drops its preload through a script issued before
     * JavaScript is turned off, then pauses the WebView. Waking turns JavaScript back on, resumes,
     * reapplies the current day or night styling and restores any saved bundle.
     */
    @Override
    public void setStatus_indongjie(boolean status_indongjie) {
        this.status_indongjie = status_indongjie;
        if (status_indongjie) {
            WebSettings gWebSettings = getSettings();
            loadUrl("javascript:var videos = document.querySelectorAll(\"video\");" +
                    "videos.forEach(vdo=>{ vdo.pause(); vdo.removeAttribute(\"preload\");});"
            );
            if (gWebSettings != null) {
                gWebSettings.setJavaScriptEnabled(false);
            }
            onPause();
        } else {
            WebSettings gWebSettings = getSettings();
            if (gWebSettings != null) {
                gWebSettings.setJavaScriptEnabled(true);
            }
            onResume();
            applyDayNightMode(BaseApplication.getAppContext().isNightMode());
            if (mBundle != null) {
                restoreState(mBundle);
                // restoreState does not bring back the clients, and a recover sleep replaced them
                // on super, so the remembered ones are set again through the overrides below.
                setWebChromeClient(mWebChromeClient);
                setWebViewClient(mWebViewClient);
                mBundle = null;
            }
        }
    }

    /**
     * Pauses both video and audio. JavaScript is turned off 1900 ms later, and only if the view is
     * still asleep then, so waking within that window keeps JavaScript on. With recover set, the
     * page is saved into mBundle and the view is blanked.
     */
    public void setStatus_indongjiewithmusic(boolean status_indongjie, boolean recover) {
        this.status_indongjie = status_indongjie;
        if (status_indongjie) {
            WebSettings gWebSettings = getSettings();
            loadUrl("javascript:var videos = document.querySelectorAll(\"video\");" +
                    "videos.forEach(vdo=>{ vdo.pause(); });"
                    + "var audios = document.querySelectorAll(\"audio\");" +
                    "audios.forEach(ado=>{ ado.pause(); });"
            );

            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (SysInerWebView.this.status_indongjie) {
                            // The settings object is the one captured when sleep began; the
                            // sleeping flag is read again when the task runs.
                            gWebSettings.setJavaScriptEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1900);
            onPause();
            // Save the page state and blank the view so it can be restored on resume
            if (recover) {
                mBundle = new Bundle();
                super.setWebChromeClient(null);
                super.setWebViewClient(new NoNavigationWebViewClient());
                // The state is saved before about:blank loads, so the bundle holds the real page.
                // The clients are replaced on super directly, so the fields keep the page's
                // clients for the wake-up restore.
                saveState(mBundle);
                loadUrl("about:blank");
            }
        } else {
            WebSettings gWebSettings = getSettings();
            gWebSettings.setJavaScriptEnabled(true);
            onResume();
            if (mBundle != null) {
                restoreState(mBundle);
                setWebChromeClient(mWebChromeClient);
                setWebViewClient(mWebViewClient);
                mBundle = null;
            }
        }
    }

    @Override
    public boolean isStatus_indongjie() {
        return status_indongjie;
    }

    public String getStarthost() {
        return starthost;
    }

    public void setStarthost(String starthost) {
        this.starthost = starthost;
    }

    /**
     * Clears the resource cache, including disk files, then calls reload2 and the video
     * controller's skipPrevious before the WebView's own reload.
     */
    @Override
    public void reload() {
        this.clearCache(true);
        reload2();
        getVideoview().skipPrevious();
        super.reload();
    }

    /**
     * A plain WebView reload, with no cache clearing and no video call.
     */
    public void reload2() {
        super.reload();
    }

    /**
     * An opaque day or night background is set first. The drawing cache is read 300 ms later and
     * scaled to a third on each side, so 1080×2160 becomes 360×720. If anything throws, such as
     * an empty cache, the callback gets null.
     */
    @Override
    public void captureBitmap(BrowserTab.BitmapCaptureCallback callback, int index) {
        if (BaseApplication.getAppContext().isNightMode()) {
            setBackgroundColor(GsonProvider.getInstance().nightColors.background);
        } else {
            setBackgroundColor(getResources().getColor(R.color.daygray));
        }
        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    SysInerWebView.this.setDrawingCacheEnabled(true);
                    Bitmap drawingCache = SysInerWebView.this.getDrawingCache();
                    int width = SysInerWebView.this.getWidth() / 3;
                    int height = SysInerWebView.this.getHeight() / 3;
                    String tag = ImageSaver.TAG;
                    Bitmap b = Bitmap.createScaledBitmap(drawingCache, width, height, true);
                    // The index is passed back unchanged so the caller can match the bitmap to its
                    // request.
                    callback.onBitmapReady(b, index);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onBitmapReady(null, index);
                }
            }
        }, 300);

    }

    /**
     * Measuring with size 0 and UNSPECIFIED lets the view take its full content size. 1500 ms
     * later the measure and layout are repeated, and the whole view is drawn into an RGB_565
     * bitmap at 2 bytes per pixel; 1080×20000 needs about 43 MB. OutOfMemoryError is an Error, not
     * an Exception, so it has its own catch, which gives the callback null.
     */
    @Override
    public void captureLongBitmapAsync(BrowserTab.BitmapCallback callback) {
        if (BaseApplication.getAppContext().isNightMode()) {
            setBackgroundColor(GsonProvider.getInstance().nightColors.background);
        } else {
            setBackgroundColor(getResources().getColor(R.color.daygray));
        }
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.measure(width, height);
        this.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        setDrawingCacheEnabled(true);

        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    SysInerWebView.this.measure(width, height);
                    SysInerWebView.this.layout(0, 0, SysInerWebView.this.getMeasuredWidth(), SysInerWebView.this.getMeasuredHeight());
                    SysInerWebView.this.setDrawingCacheEnabled(true);
                    SysInerWebView.this.buildDrawingCache();
                    Bitmap b = Bitmap.createBitmap(
                            SysInerWebView.this.getMeasuredWidth(), SysInerWebView.this.getMeasuredHeight(),
                            Bitmap.Config.RGB_565);
                    final Canvas c = new Canvas(b);

                    Paint paint = new Paint();
                    c.drawBitmap(b, 0, SysInerWebView.this.getMeasuredHeight(), paint);
                    // Draw the full page directly onto the canvas
                    SysInerWebView.this.draw(c);
                    callback.onBitmapCaptured(b);
                    // The background goes back to transparent on success and in both failure
                    // paths.
                    SysInerWebView.this.setBackgroundColor(Color.TRANSPARENT);
                } catch (OutOfMemoryError e) {
                    callback.onBitmapCaptured(null);
                    SysInerWebView.this.setBackgroundColor(Color.TRANSPARENT);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onBitmapCaptured(null);
                    SysInerWebView.this.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }, 1500);

    }

    /**
     * Unlike captureBitmap, this builds the cache explicitly, destroys it after use and resets the
     * background. The outer catch gives null only when the setup throws. If the delayed capture
     * throws, the exception is printed and no callback is made.
     */
    @Override
    public void captureBitmapAsync(BrowserTab.BitmapCallback callback) {
        try {
            if (BaseApplication.getAppContext().isNightMode()) {
                setBackgroundColor(GsonProvider.getInstance().nightColors.background);
            } else {
                setBackgroundColor(getResources().getColor(R.color.daygray));
            }

            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        SysInerWebView.this.setDrawingCacheEnabled(true);
                        SysInerWebView.this.buildDrawingCache();
                        Bitmap drawingCache = SysInerWebView.this.getDrawingCache();
                        // Integer division rounds down, so a width of 1081 becomes 360.
                        int width = SysInerWebView.this.getWidth() / 3;
                        int height = SysInerWebView.this.getHeight() / 3;
                        String tag = ImageSaver.TAG;
                        Bitmap b = Bitmap.createScaledBitmap(drawingCache, width, height, true);
                        callback.onBitmapCaptured(b);
                        SysInerWebView.this.destroyDrawingCache();
                        SysInerWebView.this.setBackgroundColor(Color.TRANSPARENT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
        } catch (Exception e) {
            callback.onBitmapCaptured(null);
            e.printStackTrace();
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Sleeps with both video and audio paused, without saving the page state.
     */
    @Override
    public void pause() {
        setStatus_indongjiewithmusic(true);
    }

    /**
     * Wakes the view, records the root domain of the current URL as starthost, pushes the URL to
     * the controller and resumes video. setDayOrNight takes the inverted flag, so passing
     * !isNightMode ends in applyDayNightMode(isNightMode).
     */
    @Override
    public void resumeCurrent(AlphaAnimation animation, BrowserView browserController) {
        setStatus_indongjie(false);
        setStarthost(NeverEqualPolicy.getRootDomain(getUrl()));
        browserController.updateUrl(getUrl());
        if (getVideoview() != null) {
            getVideoview().play();
        }
        setDayOrNight(!BaseApplication.getAppContext().isNightMode());
    }

    @Override
    public void saveMyState(Bundle saveBundle) {
        saveState(saveBundle);
    }

    @Override
    public void restoreMyState(Bundle saveBundle) {
        super.restoreState(saveBundle);
    }

    /**
     * Order: the video controller is told first, then the WebView is destroyed. Next the Handler
     * is emptied and nulled, so pending long-press runnables skip requestFocusNodeHref. Finally
     * the view is detached from its parent and the saved bundle is dropped.
     */
    @Override
    public void destroy() {
        getVideoview().skipNext();
        super.destroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mBundle = null;
    }

    /**
     * Only destroys the WebView; none of the cleanup done by destroy runs.
     */
    @Override
    public void destory() {
        super.destroy();
    }

    /**
     * The client is stored so that a wake after a recover sleep can set it again.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mWebChromeClient = client;
        super.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mWebViewClient = client;

        super.setWebViewClient(client);
    }

    /**
     * The WebView's hit-test result is only checked for null; the returned HitTestResultImpl is
     * built without arguments.
     */
    @Override
    public HitTestData getMyHitTestResult() {
        if (getHitTestResult() != null) {
            WebCallbackFactory.getInstance();
            return new HitTestResultImpl();
        }
        return null;
    }

    /**
     * The WebView title wins unless it is empty or "about:blank", then mtitle, then getUrl(). A
     * page blanked by a recover sleep therefore shows mtitle when it is set.
     */
    @Override
    public String getTitle() {
        if (!TextUtils.isEmpty(super.getTitle()) && !TextUtils.equals(super.getTitle(), "about:blank")) {
            return super.getTitle();
        }
        if (!TextUtils.isEmpty(mtitle))
            return mtitle;
        return getUrl();
    }


    @Override
    public void setTitle(String title) {
        mtitle = title;
    }


    /**
     * An empty or "about:blank" URL is replaced by a fixed home address, so a blanked sleeping
     * view reports that address.
     */
    @Override
    public String getUrl() {
        String url = super.getUrl();
        if (!TextUtils.isEmpty(url) && !TextUtils.equals("about:blank", url))
            return super.getUrl();
        return "https://home.example/";
    }

    /**
     * The value returned is getUrl(), whatever the argument.
     */
    @Override
    public String getOutUrl(String url) {
        url = getUrl();
        if (TextUtils.isEmpty(url) || url.startsWith("data:")) {
            url = getOriginalUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            url.startsWith("data:");
        }
        return getUrl();
    }

    @Override
    public String getRealUrl() {
        return getUrl();
    }


    /**
     * True when the given list has any entry or when the WebView history has a forward page; a
     * null list throws.
     */
    @Override
    public boolean canGoForward(ArrayList<Object> list) {
        return list.size() > 0 || super.canGoForward();
    }

    @Override
    public boolean canWebGoForward() {
        return super.canGoForward();
    }


    @Override
    public float getMyScrollX() {
        return 0;
    }


    public void setIsNewPage(boolean isNewPage) {
        this.isNewPage = isNewPage;
    }

    @Override
    public void setViewportMode(boolean isViewportMode) {

    }

    @Override
    public boolean getIsPcViewPort() {
        return false;
    }

    @Override
    public Bitmap getBitMapByCache(String url) {
        return null;
    }

    public String getCookie(String url) {
        return null;
    }

    /**
     * The adapter is created and handed to the callback before this method returns.
     */
    @Override
    public void createPrintDocumentAdapter(String jobName, PrintAdapterCallback callback) {
        PrintDocumentAdapter adapter = createPrintDocumentAdapter(jobName);
        callback.onAdapterReady(adapter);
    }

    /**
     * Off the main thread the script is dropped without any error.
     */
    @Override
    public void loadJs(String script) {
        // evaluateJavascript must run on the main thread
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The result of the script is discarded by EvaluateCallback.
            evaluateJavascript(script, new EvaluateCallback());
        }
    }

    /**
     * On down, the touch is marked as the user's, the position and scale are recorded for
     * onScaleEnd, and the hint flag is reset. On up after a qualifying zoom-in, a hint may be
     * shown and the page viewport is rewritten to allow scaling. The event is then passed on
     * unchanged.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                trueouchByUser = true;
                try {
                    touchX = (int) ev.getRawX();
                    touchY = (int) ev.getY();
                    mDownScale = getScale();
                    onTouchUpShow = false;
                } catch (Exception e) {
                }
                break;
            case MotionEvent.ACTION_UP:
                if (onTouchUpShow && !isFourceScale) {
                    try {
                        // When the POWERSMALLWEBMSG preference is true, only the toast is skipped;
                        // the viewport is still rewritten.
                        if (KeyValueStore.kv.decodeBool("POWERSMALLWEBMSG", false)) {
                        } else {
                            String msg = getContext().getString(R.string.keep_scale);
                            EventBus.getDefault().post(new ShowToastMessageEvent(msg, 600));
                        }
                        // Replaces or adds the viewport meta with device width, a scale range of 0
                        // to 10 and user scaling on.
                        SysInerWebView.this.evaluateJavascript("if(document.querySelector('meta[name=viewport]')){document.querySelector('meta[name=viewport]').setAttribute('content','width=device-width,minimum-scale=0,maximum-scale=10,user-scalable=1')}else{var oMeta=document.createElement('meta');oMeta.content='width=device-width,minimum-scale=0,maximum-scale=10,user-scalable=1';oMeta.name='viewport';document.getElementsByTagName('head')[0].appendChild(oMeta)}", null);
                        // Once set, later touch ups never show the hint or rewrite the viewport
                        // again for this view.
                        isFourceScale = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    powserScale = true;
                    onTouchUpShow = false;
                }
                break;
        }


        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Set by onScaleEnd after a zoom-in that started at the touch-down scale, and cleared on the
     * next down or up.
     */
    boolean onTouchUpShow = false;
    boolean isFourceScale = false;
    boolean powserScale = false;


    boolean isSingleUa = false;
    boolean isNewPage = false;
    /**
     * Exists only for views built with a tab; onTouchEvent feeds it before the WebView sees each
     * event.
     */
    ScaleGestureDetector mGestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null)
            mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }


    /**
     * A pull-down at the top clears the shared scrolled flag. Horizontal over-scroll at either
     * edge sets overScrolled: deltaX -12 at scrollX 0 sets it, deltaX 5 at scrollX 300 with range
     * 300 sets it, and deltaX 5 at scrollX 100 clears it. The registered callback then gets every
     * value before the WebView handles them.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                int maxOverScrollY,
                                boolean isTouchEvent) {
        AppSettings mAppSettings = AppSettings.getInstance();
        if (deltaY < 0 && scrollY == 0) {
            GsonProvider.getInstance().scrolled = false;
        }
        // One ClearFlagRunnable is created lazily and kept in AppSettings, so each edge hit posts
        // that same instance.
        if (mAppSettings.pluginInfo == null) {
            mAppSettings.pluginInfo = new ClearFlagRunnable();
        }
        // Horizontal over-scroll at either edge sets the flag, cleared again after a delay
        if (deltaX < 0 && scrollX == 0) {
            GsonProvider.getInstance().overScrolled = true;
            BaseApplication.getAppContext().getHandler().postDelayed(mAppSettings.pluginInfo, 500);
        } else {
            if (deltaX > 0 && scrollX == scrollRangeX) {
                GsonProvider.getInstance().overScrolled = true;
                BaseApplication.getAppContext().getHandler().postDelayed(mAppSettings.pluginInfo, 500);
            } else {
                GsonProvider.getInstance().overScrolled = false;
            }
        }
        if (mOverScrollByCallBack != null)
            mOverScrollByCallBack.onOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

    }

    WebHost.OverScrollCallback mOverScrollByCallBack;

    @Override
    public void setOverScrollByCallBack(WebHost.OverScrollCallback overScrollByCallBack) {
        mOverScrollByCallBack = overScrollByCallBack;
    }


    /**
     * Any scroll sets the shared scrolled flag, which overScrollBy clears on a pull-down at the
     * top.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        GsonProvider.getInstance().scrolled = true;
    }

    /**
     * The scale factor is that of the final scale step. If the context is not a BrowserBridge, the
     * cast exception is printed and handling continues.
     */
    public final class ScaleEndListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            try {
                if (((BrowserBridge) getContext()).isScaleDisabled()) return;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (scaleFactor > 1) {
                // Zooming in from the touch-down scale shows the keep-scale hint on touch up
                if (!onTouchUpShow) {
                    // The two are equal unless setScale was called after the touch down.
                    if (mDownScale == getScale()) {
                        onTouchUpShow = true;
                    }
                }

                // With SCALEFITXTXT on, the cached script, or the default one, runs after each
                // zoom-in. The default skips pages where it is already registered or where the
                // user agent looks like a desktop. Otherwise it sets the viewport and then, every
                // 800 ms, sets the html width to the visual viewport width whenever the scale has
                // changed.
                if (MmkvPrefs.getBoolean("SCALEFITXTXT", false)) {
                    String localjs = MmkvPrefs.getString("SCALEFITXTXTCACHE", "(function(){if(window.isRegisterScale){console.log(\"scale:pdf\")}else{var regex=/(iPhone|iPod|iPad|Android|webOS|BlackBerry|IEMobile|Opera Mini)/i;var isPc=!regex.test(navigator.userAgent);if(isPc){return}window.isRegisterScale=true;if(document.querySelector('meta[name=viewport]')){document.querySelector('meta[name=viewport]').setAttribute('content','width=device-width,minimum-scale=0,maximum-scale=10,user-scalable=1')}else{var oMeta=document.createElement('meta');oMeta.content='width=device-width,minimum-scale=0,maximum-scale=10,user-scalable=1';oMeta.name='viewport';document.getElementsByTagName('head')[0].appendChild(oMeta)}var inter=self.setInterval(()=>{if(window.visualViewport.scale==lasts){return}lasts=window.visualViewport.scale;document.querySelector('html').style.width=window.visualViewport.width+\"px\"},800);var lasts=window.visualViewport.scale;document.querySelector('html').style.width=window.visualViewport.width+\"px\"}})();");
                    SysInerWebView.this.evaluateJavascript(localjs, null);
                }
            }
            super.onScaleEnd(detector);
        }

    }


    /** Text size of the page in percent (100 is the page's own size). */
    @Override
    public void setTextZoom(int textZoom) {
        getSettings().setTextZoom(textZoom);
    }

    /**
     * Returns a new wrapper around this view on every call.
     */
    @Override
    public SettingsDelegate getMySetting() {
        WebCallbackFactory.getInstance();
        return new SettingsDelegateImpl(this);
    }

    @Override
    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    public void setSavePassword(boolean savePassword) {
        if (savePassword) {
            getSettings().setSavePassword(true);
        } else {
            getSettings().setSavePassword(false);
        }
    }

    public android.webkit.WebBackForwardList copyMyBackForwardList() {
        return copyBackForwardList();
    }

    public void addWeb(String web) {

    }

    /**
     * Reports this view as the system WebView core.
     */
    @Override
    public int getCore() {
        return WebViewType.SYSWEBVIEW.getState();
    }

    @Override
    public boolean isSingleUa() {
        return isSingleUa;
    }

    public void setIsSingleUa(boolean ua) {
        isSingleUa = ua;
    }

    public String getLastUrl() {
        return null;
    }

    public boolean checkIsWeb() {
        return false;
    }

    /**
     * Unlike setStatus_indongjie, sleeping here only pauses video by script; JavaScript stays on
     * and the WebView is not paused. Waking turns JavaScript on and resumes.
     */
    @Override
    public void onPauseJustVideo(boolean flag) {
        this.status_indongjie = flag;
        if (flag) {
            loadUrl("javascript:var videos = document.querySelectorAll(\"video\");" +
                    "videos.forEach(vdo=>{ vdo.pause(); vdo.removeAttribute(\"preload\");});");
        } else {
            getSettings().setJavaScriptEnabled(true);
            onResume();
        }
    }

    @Override
    public void setLoadsImagesAutomatically(boolean open) {
        getSettings().setLoadsImagesAutomatically(open);
    }

    /**
     * Runs from both constructors. The scale detector and multiple windows depend on mWebView,
     * which only the tab constructor sets beforehand.
     */
    private void initWebViewSettings() {
        if (mWebView != null) {
            mGestureDetector = new ScaleGestureDetector(getContext(), new ScaleEndListener());
        }

        WebSettings webSettings = this.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // Web authentication needs both the app's own feature check and WebView support; if
        // WebView lacks it, an exception is printed rather than thrown.
        if (ConcurrentUtils.isFeatureSupported("WEB_AUTHENTICATION")) {
            if (!WebViewFeature.isFeatureSupported(WebViewFeature.WEB_AUTHENTICATION)) {
                new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK").printStackTrace();
            } else {
                WebSettingsCompat.setWebAuthenticationSupport(webSettings, WebSettingsCompat.WEB_AUTHENTICATION_SUPPORT_FOR_BROWSER);
            }
        }

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8"); // 设置默认为utf-8
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);      //和缩放有关
        // Multiple windows only for tabs that have an owning web view
        webSettings.setSupportMultipleWindows(mWebView == null ? false : KeyValueStore.kv.decodeBool("newpage", false));

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // Every new view stores its default user agent in AppSettings and preferences, replacing
        // the value from any earlier view.
        AppSettings.getInstance().userAgent = webSettings.getUserAgentString();
        AppPrefs.putString2("ua", AppSettings.getInstance().userAgent);

        // The stored factor becomes a percentage and the cast truncates: 1.0 gives 100 and 1.234
        // gives 123.
        float fontSizeValue = KeyValueStore.kv.decodeFloat("fontsizev2", 1f);
        int textZoom = (int) (fontSizeValue * 100);
        setTextZoom(textZoom);//文字大小

        if (BrowserUtils.isForceDarkEnabled()) {
            applyNativeNightMode(BaseApplication.getAppContext().isNightMode());
        }
        // Images load automatically unless flagH is set.
        webSettings.setLoadsImagesAutomatically(!AppSettings.getInstance().flagH);
    }

    /**
     * The flag is inverted: setDayOrNight(true) calls applyDayNightMode(false), which removes the
     * night styling.
     */
    @Override
    public void setDayOrNight(boolean lastIsDarkLight) {
        applyDayNightMode(!lastIsDarkLight);
    }

    /**
     * With force dark enabled, the WebView's own darkening is used. Otherwise night styling is
     * injected or removed by script through loadJs, so this works only on the main thread.
     */
    private void applyDayNightMode(boolean isDarkLight) {
        if (BrowserUtils.isForceDarkEnabled()) {
            applyNativeNightMode(isDarkLight);
        } else {
            if (isDarkLight) {
                // Any earlier night elements are removed by id first. Then the same CSS is added
                // twice, once as a data: stylesheet link and once as a style element, placed in
                // the head or, if there is none, in the body. The script also recolours font and p
                // elements and makes the body background transparent.
                loadJs("javascript:(" +
                        "function(){" +
                        "var fontcolor=\"728195\";" +
                        "var bgcolor=\"2121216b\";" +
                        "var inner=\"img{filter: brightness(0.7) !important}" +
                        " iframe{filter: invert(1) brightness(0.7) !important}" +
                        " html, body , html * { color: #eeeeee !important; background-color: #\"+bgcolor+\" !important; }" +
                        " img, html video {z-index: 1}" +
                        "html * {border-color: #555555 !important}" +
                        " cite,  cite * {color: #029833 !important}" +
                        "html :link, html :link * {color: #8db2e5 !important}" +
                        " input,  textarea {background-color: #333333 !important}" +
                        " a,p {background-color: rgba(255, 255, 255, 0.01) !important}" +
                        "html :visited, html :visited * {color: rgb(211, 138, 138) !important}" +
                        "html, html::before, html body, html body::before,  input,  select, button {background-image: none !important}" +
                        "html video, code { background: transparent !important; }\";" +
                        "var e=document.getElementById(\"yjbrowser_night_mode_style\");" +
                        "e&&document.getElementsByTagName(\"head\")[0].removeChild(e);" +
                        "if(document.getElementById(\"yjbrowser_night_mode_style\")){return}" +
                        "css=document.createElement(\"link\")," +
                        "css.id=\"yjbrowser_night_mode_style\"," +
                        "css.rel=\"stylesheet\"," +
                        "css.href='data:text/css,  '+inner," +
                        "document.getElementsByTagName(\"head\").length!=0?document.getElementsByTagName(\"head\")[0].appendChild(css):document.getElementsByTagName(\"body\")[0].appendChild(css);" +
                        "var e=document.getElementById(\"yjbrowser_night_mode_style2\");" +
                        "e&&document.getElementsByTagName(\"head\")[0].removeChild(e);" +
                        "if(document.getElementById(\"yjbrowser_night_mode_style2\")){return}" +
                        "css=document.createElement(\"style\")," +
                        "css.id=\"yjbrowser_night_mode_style2\"," +
                        "css.innerHTML=inner," +
                        "document.getElementsByTagName(\"head\").length!=0?document.getElementsByTagName(\"head\")[0].appendChild(css):document.getElementsByTagName(\"body\")[0].appendChild(css);" +

                        //font color
                        "var ps=document.getElementsByTagName(\"font\");" +
                        "for(var i=0;i<ps.length;i++){" +
                        "ps[i].style=\"color: #\"+fontcolor+\" !important;\"" +
                        "};" +
                        "ps=document.getElementsByTagName(\"P\");" +
                        "for(var i=0;i<ps.length;i++){" +
                        "ps[i].style=\"color: #\"+fontcolor+\" !important;\"" +
                        "}" +
                        "document.querySelector(\"body\").style.setProperty('background-color','transparent','important')"+
                        "})();");
            } else { //remove night mode
                // Removes both night elements by id; pages without them are left unchanged.
                loadJs("javascript:(function () {" +
                        "var link=document.getElementById(\"yjbrowser_night_mode_style\");" +
                        "if(link!=null){link.parentNode.removeChild(link);}" +
                        "var style=document.getElementById(\"yjbrowser_night_mode_style2\");" +
                        "if(style!=null){style.parentNode.removeChild(style);}" +
                        "})();");
            }

        }
    }

    /**
     * Algorithmic darkening is used when shouldUseAlgorithmicDarkening allows it; otherwise
     * setForceDark is used on Android 10 and later. Below Android 10 without that path, nothing
     * changes.
     */
    private void applyNativeNightMode(boolean isDarkLight) {
        WebSettings gWebSettings = getSettings();
        if (gWebSettings != null) {
            if (shouldUseAlgorithmicDarkening()) {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(gWebSettings, isDarkLight);
                } else {
                    new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK").printStackTrace();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                gWebSettings.setForceDark(isDarkLight ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    /**
     * All conditions must hold: Android 13 or later, a context, one of the three PackageChecks
     * build or channel tests, and the app's ALGORITHMIC_DARKENING feature check.
     */
    private boolean shouldUseAlgorithmicDarkening() {
        Context context = getNightModeContext();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context != null
                && (PackageChecks.isInternetBuild(context) || PackageChecks.isSpecialChannel() || PackageChecks.isAlternateBuild(context))
                && ConcurrentUtils.isFeatureSupported("ALGORITHMIC_DARKENING");
    }

    private Context getNightModeContext() {
        Context context = mContext;
        return context != null ? context : getContext();
    }

    @Override
    public void setFindListener(app.browser.web.FindResultListener findListener) {
        // This calls the WebView.FindListener overload, not this method again, because the
        // argument is a FindListenerAdapter.
        setFindListener(new FindListenerAdapter(findListener));
    }
}
