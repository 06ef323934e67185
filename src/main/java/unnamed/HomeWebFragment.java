package unnamed;

import org.greenrobot.eventbus.EventBus;

import app.web.DensityUtil;


import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import browser.utils.HtmlCssUtil;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;
import com.norvanex.moduleuser.ui.activitys.DragActivity;

import java.net.URLDecoder;

public class HomeWebFragment extends LinkViewFragment {
    public PreviewWebController tabView;
    public String url;
    public Point lastTouchPoint;
    public float startX;
    public float startY;
    public boolean gestureActive;
    public long lastGestureTime;
    public boolean loadingPreview = false;
    public boolean previewReady = false;
    public String pendingUrl;
    public int previewHeight;
    public boolean fromExternal;

    /**
     * A failure in the first block skips the bar setup. Failures in the second block are ignored.
     */
    public static void onHomePageLoaded(HomeWebFragment fragment) {
        try {
            fragment.applyNightMode(!BaseApplication.getAppContext().isNightMode());
            fragment.tabView.getView().setVisibility(View.VISIBLE);
            // A null url throws here and is caught, so the method goes on to the external check.
            try {
                if (fragment.url.startsWith("https://m.browser.example")) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment.fromExternal) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            float bottomBarHeight;
            // On a pad the bottom height is 0, so the fallback ratio applies.
            if (!BaseApplication.getAppContext().isPad()) {
                bottomBarHeight = DensityUtil.dip2px(55.0F);
            } else {
                bottomBarHeight = 0.0F;
            }
            float topBarHeight = AppSettings.isTopBarHidden()
                    ? DensityUtil.dip2px(5.0F)
                    : TopBarUtil.getTopBarHeight(fragment.hostContext);
            float screenWidth = DensityUtil.getScreenWidth((Activity) fragment.hostContext);
            // Ratios of the screen width to the bar heights, with fallbacks when a height is zero
            float topRatio = topBarHeight != 0.0F ? screenWidth / topBarHeight : screenWidth / 30.0F;
            // Example: a 1080 px wide screen over a 165 px bar gives a ratio of about 6.55.
            float bottomRatio = bottomBarHeight != 0.0F ? screenWidth / bottomBarHeight : screenWidth / 55.0F;
            fragment.tabView.applyBarRatios(AppSettings.getInstance().buildBarRatios(topRatio, bottomRatio), null);
        } catch (Exception e) {
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment creates its view again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_page_web, container, false);
        }
        return rootView;
    }

    @Override
    public final boolean canSwipe() {
        return tabView != null && tabView.canGoBack();
    }

    public void onTextChanged(int color, CharSequence defaultUrl) {

    }

    @Override
    public void setPageHidden(boolean hidden) {
        // Before the view exists nothing is applied, and the superclass is not told either.
        if (rootView == null) {
            return;
        }
        // Hiding the page turns night mode off in the web view, and showing it turns it on.
        applyNightMode(!hidden);
        super.setPageHidden(hidden);
    }

    @Override
    public final void destroyPage() {
        super.destroyPage();
        if (tabView != null) {
            tabView.destroy();
        }
    }

    @Override
    public final void onBackPressed() {
        if (tabView != null) {
            tabView.goBack();
        }
    }

    public final void applyNightMode(boolean enable) {
        // Pages opened from outside never get night mode set.
        if(fromExternal){
            return;
        }
        if (tabView != null) {
            tabView.setNightMode(enable);
        }
    }

    @Override
    public final void captureHomeBitmap() {
        // Requires tabView. The callback ignores the snapshot and is only installed when an engine
        // exists.
        PreviewWebController wrapper = tabView;
        PreviewWebController.SnapshotCallback snapshotCallback = new PreviewWebController.SnapshotCallback() {
            @Override
            public void onSnapshotResult(Bitmap bitmap, String filePath, int progress) {
            }
        };
        WebEngine engine = wrapper.engine;
        if (engine != null) {
            engine.setSnapshotCallback(snapshotCallback);
        }
    }

    @Override
    public final void onNightModeChanged(boolean isNightMode) {
        if(!isNightMode){
            if (AppSettings.getInstance().getHomepageUrl().startsWith("https://m/")) {
                HtmlCssUtil.refreshHomepage(new HomeWebCallback(this), hostContext);
            }
        }
    }

    public final class JsBridge {


        /**
         * Called from page script on a WebView background thread, not the main thread.
         */
        @JavascriptInterface
        public void go(final String lightUlr) {
            if (lightUlr.startsWith("norvanex:gourl#")) {
                // The three debounced commands share lastGestureTime, so any of them blocks the
                // others for one second.
                long currentTime = System.currentTimeMillis();

                // 防抖，避免快速连续回调
                if (currentTime - lastGestureTime < 1000) {
                    return;
                }

                lastTouchPoint = null;
                lastGestureTime = currentTime;


                String browserUrl = lightUlr.replace("norvanex:gourl#", "");
                try {
                    // If decoding fails, the raw text after the prefix is used untrimmed.
                    browserUrl = URLDecoder.decode(browserUrl, "utf-8").trim();
                } catch (Exception e) {

                }
                if (browserUrl.contains("m.baidu.com")) {
                    String temp = UrlUtil2.resolve(hostContext, browserUrl);
                    // The Baidu and Sogou conversions apply only when the URL resolves to
                    // something non-empty. Otherwise the decoded URL is sent as is.
                    if (!TextUtils.isEmpty(temp)) {
                        SearchEngineManager manager = SearchEngineManager.getInstance(hostContext);
                        browserUrl = manager.getBaiduSearchUrl(temp);
                    }
                } else if (browserUrl.contains("sogou.com")) {
                    String temp = UrlUtil2.resolve(hostContext, browserUrl);
                    if (!TextUtils.isEmpty(temp)) {
                        SearchEngineManager manager = SearchEngineManager.getInstance(hostContext);
                        browserUrl = manager.getSogouSearchUrl(temp);
                    }
                }
                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, browserUrl));
            } else if (lightUlr.startsWith("norvanex:gestureDown#")) {
                long currentTime = System.currentTimeMillis();

                // 防抖，避免快速连续回调
                if (currentTime - lastGestureTime < 1000) {
                    return;
                }
                lastTouchPoint = null;
                lastGestureTime = currentTime;
                SettleMenuConfig.postCustomBottomFunc(10005, 6);
            } else if (lightUlr.startsWith("norvanex:goLight#")) {
                long currentTime = System.currentTimeMillis();

                // 防抖，避免快速连续回调
                if (currentTime - lastGestureTime < 1000) {
                    return;
                }
                lastTouchPoint = null;
                lastGestureTime = currentTime;
                String temp = lightUlr.replace("norvanex:goLight#", "");
                try {
                    LauncherIconBean iconBean = new LauncherIconBean();
                    iconBean.setId(-1);
                    iconBean.setUrl(temp);
                    openLauncherIcon(iconBean);
                } catch (Exception e) {

                }
            }
            else if (lightUlr.startsWith("norvanex:go_book#")) {
                // This command is not debounced.
                startActivity(new Intent(hostContext, DragActivity.class));
            }

        }
    }

    @Override
    public void initViews() {
        super.initViews();
        if (rootView == null) {
            return;
        }
        ViewGroup root = (ViewGroup) rootView;
        ViewGroup ll_web = root.findViewById(R.id.ll_web);

        // The snapshot is read from the tab cache directory that the home snapshot is saved to.
        String tabcachePath = app.web.BitmapSaver.getTabDir() + "/" + BaseApplication.getAppContext().getHomeBitmapPath(hostContext);
        if (AllowOrDenyMapper.fileExists(tabcachePath)) {
            ImageView iv_preview = rootView.findViewById(R.id.iv_preview);
            // The cached snapshot is shown at once, and HideViewRunnable receives the view after
            // 3000 ms.
            ImageLoader2.display(iv_preview.getContext(), tabcachePath,
                    iv_preview, 0);
            iv_preview.setVisibility(View.VISIBLE);
            BaseApplication.getAppContext().getHandler().postDelayed(new HideViewRunnable(iv_preview), 3000);
        } else {
            if (BaseApplication.getAppContext().isNightMode()) {
                // Without a snapshot in night mode, the web container stays hidden.
                ll_web.setVisibility(View.GONE);

            }
        }

        PackageChecks.cached = true;
        // True only for a non-empty url that starts with content, file or http. Any non-empty url
        // also counts when fromExternal is set.
        boolean withoutUrl = !TextUtils.isEmpty(this.url)
                && (this.url.startsWith("content")
                || this.url.startsWith("file")
                || this.url.startsWith("http")
                || fromExternal);

        PackageChecks.cached = true;
        long preurl = System.currentTimeMillis();
        tabView = new PreviewWebController(hostContext, null,
                new BrowserTabInitializer(this)
                , withoutUrl,
                null);
    }

    @Override
    public void resumePage() {
        super.resumePage();
        if (tabView != null) {
            tabView.resume();
            // Resuming steps back one history entry whenever the web view can go back.
            if (tabView.canGoBack()) {
                tabView.goBack();
            }
        }
        if (PackageChecks.cached && tabView != null) {
            if (tabView.engine != null) {
                // Reloads url only when cached is set and the engine reports a secure connection.
                boolean secureConnection = tabView.engine.isSecureConnection();
                if (secureConnection) {
                    tabView.loadUrl(url);
                }
            }
        }

    }

    public void refresh() {
        if (tabView != null) {
            tabView.reload();
        }
    }

    public void loadUrlIfChanged() {
        long updateUrlTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(url)) {
            try {
                // The same URL is not loaded again. If reading the current URL fails, the load
                // goes ahead.
                if (TextUtils.equals(tabView.getUrl(), url)) {
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            long beforetime = System.currentTimeMillis();
            tabView.loadUrl(url);
        }
    }
}
