/*
 * Extends the platform WebView with fixed settings, a title fallback, a day/night switch and a
 * floating-window mode. Both constructors run initWebViewSettings, so every instance starts with
 * JavaScript, DOM storage and zoom enabled. Night mode either uses the force-dark path or injects
 * CSS through loadJs, and day mode undoes whichever path the current flag selects. startTinyScreen
 * moves this view out of its parent into a WebFloat overlay window and leaves an image placeholder
 * at the same index; stopTinyScreen puts it back. mIsTinyScreen, mParent, mSelectePosition,
 * mWindowManager and mWebFloat are shared by the two, so the first must succeed before the second
 * can run.
 */
package browser.jiexi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulecommon.views.NoScrollViewPage;
import com.norvanex.modulemain.R;
import com.norvanex.modulewebbase.WebFloat;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AppSettings;
import unnamed.BrowserUtils;
import unnamed.CloudUrls;
import unnamed.ForceDarkCompat;

import xyz.doikki.videoplayer.util.PlayerUtils;

public class X5SysWebView extends WebView {

    /**
     * Context given to the constructor; startTinyScreen builds the placeholder image view with it.
     */
    Context mContext;
    /**
     * True from a successful startTinyScreen until stopTinyScreen; both methods return early when
     * it already has the target value, so repeat calls do nothing.
     */
    private boolean mIsTinyScreen = false;
    private WebFloat mWebFloat;
    /**
     * Child index in mParent where this view and the placeholder are swapped; -1 until
     * startTinyScreen sets it to 0.
     */
    private int mSelectePosition = -1;
    /**
     * Parent this view is taken from while floating; stopTinyScreen adds the view back here.
     */
    private ViewGroup mParent;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;

    /**
     * Title from setTitle, returned by getTitle only when the page reports none.
     */
    String title = "";

    public X5SysWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        this.initWebViewSettings();
    }

    public X5SysWebView(Context context) {
        super(context);
        mContext = context;
        this.initWebViewSettings();
    }

    /**
     * Calls AppOpsManager.checkOp(op, uid, package) through reflection with the caller's uid from
     * Binder, and a result of 0 (MODE_ALLOWED) gives true. Any failure of the reflective call also
     * returns true, so an unavailable method reads as allowed.
     */
    private boolean checkOp(Context context, int i) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            return ((Integer) AppOpsManager.class.getDeclaredMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class}).invoke(appOpsManager, new Object[]{Integer.valueOf(i), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()})).intValue() == 0;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public String getTitle() {
        // Fallback order is page title, then the value from setTitle, then the URL; for a page
        // with no title and no setTitle call, the result is getUrl(), which can be null before any
        // load.
        if (!TextUtils.isEmpty(super.getTitle())) {
            return super.getTitle();
        }
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return getUrl();
    }

    public void initWebViewSettings() {
        // Runs from both constructors, so these settings are in place before any page loads. Plain
        // file access is on while access from file URLs to other files or origins stays off.
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSavePassword(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDefaultFontSize(16);
        settings.setMinimumFontSize(12);
        settings.setGeolocationEnabled(true);
        // One cache directory from AppSettings serves as both the geolocation and the database
        // path.
        String dir = AppSettings.getInstance().getCacheDirPath(getContext());
        settings.setDomStorageEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setDatabasePath(dir);
        this.requestFocus();

        settings.setSupportZoom(true);  // 设置出现缩放工具
        settings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
    }

    public boolean isFloat() {
        return mIsTinyScreen;
    }

    /**
     * Calls from any thread other than the main thread are dropped silently rather than posted, so
     * background callers must switch threads first; the script's result is ignored.
     */
    public void loadJs(String js) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return;
        }

        this.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    /**
     * Each branch follows BrowserUtils.isForceDarkEnabled() at call time, so day mode removes only
     * the styling of the path that flag selects now; the flag must match the one used when night
     * mode was applied.
     */
    public void setDayOrNight(boolean isDay) {
        if (isDay) {
            if (BrowserUtils.isForceDarkEnabled()) {
                ForceDarkCompat.restoreWebSettings(getSettings());
                this.setBackgroundColor(Color.WHITE);
            } else {
                // Removes the link and style elements that night mode inserts, found by their ids.
                loadJs(
                        "javascript:(function () {" +
                                "var link=document.getElementById(\"yjbrowser_night_mode_style\");" +
                                "if(link!=null){" +
                                "link.parentNode.removeChild(link);}" +
                                "var style=document.getElementById(\"yjbrowser_night_mode_style2\");" +
                                "if(style!=null){" +
                                "style.parentNode.removeChild(style);}})();");
            }
        } else {
            if (BrowserUtils.isForceDarkEnabled()) {
                ForceDarkCompat.applyWebForceDark(getSettings());
                this.setBackgroundColor(Color.BLACK);
            } else {
                // fontcolor is applied to font and P elements; bgcolor is an eight-digit CSS hex
                // colour whose last pair is the alpha channel.
                String fontcolor = "728195";
                String bgcolor = "2121216b";
                // The escaped quotes around +bgcolor+ close and reopen the JavaScript string once
                // inner is embedded as var inner="...", so the page concatenates bgcolor at run
                // time and the rule reads background-color: #2121216b. Any other double quote in
                // inner would end the string the same way, so added rules must use single quotes
                // only.
                String inner
                        = "img{filter: brightness(0.7) !important} "
                        + "iframe{filter: invert(1) brightness(0.7) !important} "
                        + "html, body , html * { color: #eeeeee !important; background-color: #\"+bgcolor+\" !important; } "
                        + "img, html video {z-index: 1}"
                        + "html * {border-color: #555555 !important} "
                        + "cite,  cite * {color: #029833 !important}"
                        + "html :link, html :link * {color: #8db2e5 !important} "
                        + "input,  textarea {background-color: #333333 !important} "
                        + "a,p {background-color: rgba(255, 255, 255, 0.01) !important}"
                        + "html :visited, html :visited * {color: rgb(211, 138, 138) !important}"
                        + "html, html::before, html body, html body::before," +
                        "  input,  select, button {background-image: none !important}"
                        + "html video, code { background: transparent !important; }";
                // 先删除再插入
                loadJs(
                        "javascript:(function(){" +
                                "var fontcolor=\"" + fontcolor + "\";" +
                                "var bgcolor=\"" + bgcolor + "\";" +
                                "var inner=\"" + inner + "\";" +
                                "var e=document.getElementById(\"yjbrowser_night_mode_style\");" +
                                "e&&document.getElementsByTagName(\"head\")[0].removeChild(e);" +
                                "if(document.getElementById(\"yjbrowser_night_mode_style\")){return}" +
                                "css=document.createElement(\"link\"),css.id=\"yjbrowser_night_mode_style\",css.rel=\"stylesheet\",css.href=" + '\'' + "data:text/css,  " + '\'' + "+inner," +
                                "document.getElementsByTagName(\"head\").length!=0?document.getElementsByTagName(\"head\")[0].appendChild(css):document.getElementsByTagName(\"body\")[0].appendChild(css);" +

                                "var e=document.getElementById(\"yjbrowser_night_mode_style2\");" +
                                "e&&document.getElementsByTagName(\"head\")[0].removeChild(e);" +
                                "if(document.getElementById(\"yjbrowser_night_mode_style2\")){return}" +
                                "css=document.createElement(\"style\"),css.id=\"yjbrowser_night_mode_style2\",css.innerHTML=inner," +
                                "document.getElementsByTagName(\"head\").length!=0?document.getElementsByTagName(\"head\")[0].appendChild(css):document.getElementsByTagName(\"body\")[0].appendChild(css);" +
                                "var ps=document.getElementsByTagName(\"font\");" +
                                "for(var i=0;i<ps.length;i++){" +
                                "ps[i].style=\"color: #\"+fontcolor+\" !important;\"" +
                                "};" +
                                "ps=document.getElementsByTagName(\"P\");" +
                                "for(var i=0;i<ps.length;i++){" +
                                "ps[i].style=\"color: #\"+fontcolor+\" !important;\"" +
                                "}" +
                                "document.querySelector(\"body\").style.setProperty(" + "'background-color'," + "'transparent'," + "'important')" +
                                "})();"
                );
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Custom floating size in pixels as width and height; a zero or negative entry makes
     * startTinyScreen use a share of the screen instead.
     */
    protected int[] mTinyScreenSize = {
            0, 0
    };

    public void startTinyScreen() {
        if (mIsTinyScreen) return;
        // Without overlay permission, opens the system permission page for this package and
        // returns with floating not started, so the caller has to call again once permission is
        // granted.
        if (!Settings.canDrawOverlays(getContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            getContext().startActivity(intent);
            return;
        }

        mWindowManager = (WindowManager) getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        mWindowParams = new WindowManager.LayoutParams();

        mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // The overlay takes no focus, so key input keeps going to the window beneath it.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        // x and y are offsets from the top-left corner; drags later overwrite them through
        // onPositionChanged.
        mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
        mWindowParams.x = 0;
        mWindowParams.y = 0;

        // Example: on a 1080 by 2340 screen with no custom size, width is 1080 * 8 / 9 = 960 and
        // height is 2340 / 2 = 1170.
        int width = mTinyScreenSize[0];
        if (width <= 0) {
            width = PlayerUtils.getScreenWidth(getContext(), false) * 8 / 9;
        }
        int height = mTinyScreenSize[1];
        if (height <= 0) {
            height = PlayerUtils.getScreenHeight(getContext(), false) / 2;
        }
        mWindowParams.width = width;
        mWindowParams.height = height;

        mWebFloat = new WebFloat(getContext(), mWindowParams, mWindowManager);
        // Drags update the overlay in place through updateViewLayout, and closing the float runs
        // stopTinyScreen, which returns the view to its parent.
        mWebFloat.setCallback(new WebFloat.WindowCallback() {
            @Override
            public void onPositionChanged(int x, int y) {
                mWindowParams.x = x;
                mWindowParams.y = y;
                mWindowManager.updateViewLayout(mWebFloat, mWindowParams);
            }

            @Override
            public void onClose() {
                stopTinyScreen();
            }
        });

        // The parent must also be a NoScrollViewPage, because the cast below throws
        // ClassCastException for any other ViewGroup.
        mParent = (ViewGroup) this.getParent();
        mParent.removeView(this);


        // The placeholder shows the app icon with 250 px padding on each side and keeps this
        // view's slot in the parent while it floats.
        ImageView imageView = new ImageView(mContext);
        imageView.setPadding(250, 250, 250, 250);
        imageView.setImageResource(R.mipmap.icon_app);

        try {
            mSelectePosition = 0;
        } catch (Exception e) {
        }
        // mSelectePosition is always 0 at this point, so the placeholder becomes the parent's
        // first child and stopTinyScreen later removes the child at index 0.
        mParent.addView(imageView, mSelectePosition);
        mIsTinyScreen = true;
        View view = ((NoScrollViewPage) mParent).getChildAt(mSelectePosition);

        // If attaching to the gesture layout or adding the window fails, the view is detached from
        // wherever it landed, the placeholder is swapped back out, the flag is reset and a toast
        // reports the failure, leaving the page embedded as before.
        try {
            ViewGroup vp = mWebFloat.findViewById(R.id.gesture_layout);
            vp.addView(this, 0);
            mWindowManager.addView(mWebFloat, mWindowParams);
        } catch (Exception e) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            mParent.removeViewAt(mSelectePosition);
            mParent.addView(this, mSelectePosition);
            mIsTinyScreen = false;
            Toast.makeText(getContext(), "悬浮播放失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty page or the bundled home page is replaced by the URL from
        // CloudUrls.solightUrl() once the float is shown.
        if (TextUtils.isEmpty(getUrl()) || TextUtils.equals(getUrl(), "file:///android_asset/pages/homepage.html")) {
            loadUrl(CloudUrls.solightUrl());
        }


    }

    /**
     * Undoes startTinyScreen in reverse: remove the overlay window, detach from the float's
     * gesture layout, then swap the placeholder at mSelectePosition back for this view.
     */
    public void stopTinyScreen() {
        if (!mIsTinyScreen) return;
        mWindowManager.removeView(mWebFloat);
        ViewGroup vp = mWebFloat.findViewById(R.id.gesture_layout);
        vp.removeView(this);
        mParent.removeViewAt(mSelectePosition);
        mParent.addView(this, mSelectePosition);
        mIsTinyScreen = false;

        // Then every live activity whose class equals that of this view's context gets its task
        // moved to the front after a delay.
        Context context = getContext();
        //必须挑起
        List<WeakReference<Activity>> activities = BaseApplication.getAppContext().getActivities();
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i).get();
            if (activity != null && activity.getClass() == context.getClass()) {
                // The delay is 5000 ms minus the time since AppSettings lastTime, or 80 ms if that
                // time has passed; for example 1200 ms elapsed gives 3800 ms, and 6000 ms elapsed
                // gives 80 ms.
                long cost = System.currentTimeMillis() - AppSettings.getInstance().lastTime;
                long time = 5000 - cost;
                if (time <= 0) time = 80;
                // new Handler() binds to the calling thread's looper, so this method must be
                // called on a thread with a looper such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //获取ActivityManager
                            ActivityManager mAm = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

                            // Failures of moveTaskToFront are caught and printed, so one
                            // activity's failure does not stop the delayed call for others.
                            mAm.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, time);
            }
        }
    }
}
