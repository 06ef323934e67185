/*
 * Shows a read-mode page in a bottom-anchored DialogLayer over an activity and exposes JsBridge to
 * that page's JavaScript. getInstance keeps one manager per activity. initView inflates the
 * layout, places webPage's view in the ll_web container, then calls showLayer. Each dismissal
 * detaches contentView and builds a new layer. JsBridge reads and writes read-mode preferences in
 * MmkvPrefs and posts view work with runOnUiThread. Several of its methods cast the activity to
 * BrowserBridge to reach the current tab and the ReadBean list.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import app.browser.web.WebViewWrapper;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import browser.ui.activities.CompatStatusBarActivity;

import com.norvanex.modulebase.beans.ReadBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class ReadModeManager {
    /**
     * Static, so the kept manager and its activity stay referenced until a call with another
     * activity replaces them.
     */
    public static ReadModeManager instance;
    public final Activity activity;
    public View backgroundView;
    public View contentView;
    public per.goweii.anylayer.dialog.DialogLayer layer;
    public String lastUrl;
    /**
     * Used by initView and JsBridge.reload, and only when it is non-null.
     */
    public WebViewWrapper webPage;

    public ReadModeManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * One instance per activity: a call with another activity than the kept one gets a new
     * instance for it.
     */
    public static synchronized ReadModeManager getInstance(CompatStatusBarActivity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new ReadModeManager(activity);
        }
        return instance;
    }

    /**
     * Builds the read page URL on CloudUrls.currentHost with token, night and language query
     * parameters. If the token lookup fails, the token stays empty. Example: token abc in night
     * mode gives /public/read/index.html?token=abc&night=true&language= followed by the locale
     * tag.
     */
    public static String buildReadUrl() {
        StringBuilder stringBuilder;
        String str = "";
        try {
            str = UserSession.getInstance().getToken();
        } catch (Exception e) {
        }
        try {
            stringBuilder = new StringBuilder();
            stringBuilder.append("https://");
            stringBuilder.append(CloudUrls.currentHost());
            stringBuilder.append("/public/read/index.html?token=");
            stringBuilder.append(str);
            stringBuilder.append("&night=");
            stringBuilder.append(BaseApplication.getAppContext().isNightMode());
            stringBuilder.append("&language=");
            stringBuilder.append(PackageChecks.getLocaleTag());
            return stringBuilder.toString();
        } catch (Exception e2) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("https://");
            stringBuilder.append(CloudUrls.currentHost());
            stringBuilder.append("/public/read/index.html?token=");
            stringBuilder.append(TabsUploader.uploadToken);
            stringBuilder.append("&night=");
            stringBuilder.append(BaseApplication.getAppContext().isNightMode());
            return stringBuilder.toString();
        }
    }

    /**
     * language is always present. from is added only when the activity is a BrowserBridge whose
     * current tab URL can be read; any exception on that path just leaves the key out.
     */
    public final HashMap<String, String> buildParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("language", PackageChecks.getLocaleTag());
        try {
            hashMap.put("from", ((BrowserBridge) this.activity).getCurrentTab().getUrl());
        } catch (Exception e) {
        }
        return hashMap;
    }

    public final void initView() {
        this.contentView = LayoutInflater.from(this.activity).inflate(R.layout.read_window_layout, null);
        ViewGroup linearLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_web);
        this.backgroundView = this.contentView.findViewById(R.id.ll_bg);
        // The web view is added, filling the container, only when webPage exists and its view has
        // no parent, because adding a view that already has a parent throws IllegalStateException.
        if (!(this.webPage == null || this.webPage.getView().getParent() != null)) {
            linearLayout.addView(this.webPage.getView(), -1, -1);
        }
        showLayer();
    }

    /**
     * Builds and configures a new DialogLayer over contentView and stores it in layer. contentView
     * must already be set by initView. This method makes no show call.
     */
    public final void showLayer() {
        per.goweii.anylayer.dialog.DialogLayer dialog = new per.goweii.anylayer.dialog.DialogLayer(this.activity);
        View content = this.contentView;
        dialog.setContentView(content);
        dialog.setAvoidStatusBar(false);
        // ARGB: alpha 0x37 (55 of 255, about 22% opaque) over the near-black 0x0C0C0C.
        int backgroundColor = Color.parseColor("#370C0C0C");
        dialog.setBackgroundColorInt(backgroundColor);
        dialog.setOutsideInterceptTouchEvent(true);
        // 80 is Gravity.BOTTOM (0x50), which anchors the content to the bottom of the screen.
        dialog.setGravity(80);
        dialog.setCancelableOnClickKeyBack(true);
        dialog.setCancelableOnTouchOutside(true);
        ReadModeAnimation animation = new ReadModeAnimation();
        dialog.setContentAnimator(animation);
        this.layer = dialog;
        // 回调 a 中把内容视图从旧父容器移除，并重新创建弹层
        dialog.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public final void onPreDismiss(per.goweii.anylayer.Layer source) {
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                // layer is replaced by a fresh one over the same contentView, so exitReadMode's
                // isShown check refers to the new layer.
                showLayer();
            }

            @Override
            public final void onPostDismiss(per.goweii.anylayer.Layer source) {
            }
        });
    }

    /**
     * The WebView calls these methods on a background thread, so every view change goes through
     * runOnUiThread.
     */
    public final class JsBridge {

        /**
         * Only the last list entry can match. When its URL equals url and its next page URL is not
         * empty, a ReadBean for that next page is appended to the live list and the current tab
         * loads it on the UI thread. Example: list [p1, p2], url p2, and p2's next page p3 gives
         * [p1, p2, p3] and loads p3.
         */
        @JavascriptInterface
        public void setProgressUrl(String url) {
            final Activity currentActivity = ReadModeManager.this.activity;
            ArrayList readBeanList = ((BrowserBridge) currentActivity).getReadBeans();
            // Looping over a copy keeps the loop bounds fixed even if the live list grows during
            // the pass.
            ArrayList readBeanList2 = new ArrayList(readBeanList);
            for (int size = readBeanList2.size() - 1; size >= 0; size--) {
                if (TextUtils.equals(url, ((ReadBean) readBeanList2.get(size)).getUrl()) && size == readBeanList2.size() - 1 && !TextUtils.isEmpty(((ReadBean) readBeanList2.get(size)).getNextPageUrl())) {
                    final ReadBean readBean = new ReadBean();
                    readBean.setUrl(((ReadBean) readBeanList2.get(size)).getNextPageUrl());
                    readBeanList.add(readBean);
                    currentActivity.runOnUiThread(new Runnable() {
                        public final void run() {
                            ((BrowserBridge) ReadModeManager.this.activity).getCurrentTab().loadUrl(readBean.getUrl());
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void updateReadModeBg(final String bgColor) {
            // A null or empty color does nothing. Otherwise it is stored under updateReadModeBgv3
            // before the UI update, so getReadModeBgColor returns it from then on.
            if (!TextUtils.isEmpty(bgColor)) {
                MmkvPrefs.putString("updateReadModeBgv3", bgColor);
                ReadModeManager.this.activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        int color = ColorParser.parse(bgColor);
                        contentView.setBackgroundColor(color);
                    }
                });
            }
        }

        @JavascriptInterface
        public void updateReadModeZoom(int i) {
            // getReadModeZoom reads this key back, with 100 as the default.
            MmkvPrefs.putInt(i, "updateReadModeZoomv3");
        }

        @JavascriptInterface
        public String getReadModeBgColor() {
            // With no stored color, the default follows night mode: rgb(26, 26, 26) at night and
            // rgb(255, 255, 255) otherwise.
            return MmkvPrefs.getString("updateReadModeBgv3", BaseApplication.getAppContext().isNightMode() ? "rgb(26, 26, 26)" : "rgb(255, 255, 255)");
        }

        @JavascriptInterface
        public int getReadModeZoom() {
            return MmkvPrefs.getInt(100, "updateReadModeZoomv3");
        }

        @JavascriptInterface
        public void exitReadMode(String content, String title, String outline, String contentNoTag) {
            ReadModeManager.this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Dismisses only an existing layer that is shown; the dismiss listener then
                    // builds its replacement.
                    per.goweii.anylayer.Layer baseLayer = ReadModeManager.this.layer;
                    if (baseLayer != null && baseLayer.isShown()) {
                        ReadModeManager.this.layer.dismiss(true);
                    }
                }
            });
        }

        @JavascriptInterface
        public void reload() {
            // The event is posted before the reload is scheduled, so subscribers receive it
            // whether or not webPage is set.
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "57"));
            ReadModeManager.this.activity.runOnUiThread(new Runnable() {
                public final void run() {
                    WebViewWrapper page = webPage;
                    if (page != null) {
                        page.reload();
                    }
                }
            });
        }

        /**
         * Returns the last ReadBean serialized by Gson. An empty list makes get(-1) throw, and
         * that or any other exception returns an empty string.
         */
        @JavascriptInterface
        public String fetchCacheDataWithJson() {
            try {
                ArrayList<ReadBean> readBeans = ((BrowserBridge) ReadModeManager.this.activity).getReadBeans();
                ReadBean readBean = readBeans.get(readBeans.size() - 1);
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", readBean.getId());
                jSONObject.put("title", readBean.getTitle());
                jSONObject.put("content", readBean.getContent());
                jSONObject.put("nextPageUrl", readBean.getNextPageUrl());
                jSONObject.toString();
                return GsonProvider.getInstance().getGson().toJson(readBean);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
