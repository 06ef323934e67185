/*
 * Shows a reader view of the current page in a bottom sheet dialog that hosts a web container.
 * showReadMode builds the layout and dialog on first use, shows it, applies the stored background
 * colour, creates the container once and loads the reading URL with the language and the current
 * tab URL. The page calls ReadModeJsBridge to read and store colour and zoom, reload, move to the
 * next page of the tab's read list, fetch the newest cached entry, or close. Each dismissal
 * detaches the layout and builds a fresh dialog, which the next showReadMode reuses.
 */
package com.norvanex.modulefunc.utils;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import settings.SettingsStore;
import anim.AnimUtil;
import app.browser.web.BrowserView;
import unnamed.WebRequestInfo;
import app.prefs.events.FullScreenController;
import app.web.FeatureFlags;
import app.web.GlobalConfig;
import com.norvanex.modulebase.beans.ReadBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import unnamed.UserSession;
import config.UrlConfig;
import org.greenrobot.eventbus.EventBus;
import per.goweii.anylayer.AnyLayer;
import webclient.FileChooserParams;
import webclient.PageEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ReadModeManager {
    /**
     * One shared instance per activity: a call to getInstance with a different activity replaces
     * it, together with its dialog and web container.
     */
    private static ReadModeManager instance;
    private View readView;
    private View bgView;
    private per.goweii.anylayer.dialog.DialogLayer dialog;
    private int zoomLevel = 1;
    private final Activity activity;
    /**
     * Created once by initWebView and kept across dialog rebuilds, so the loaded page stays in
     * place between showings.
     */
    private FullScreenController webContainer;
    private String lastUrl;
    private boolean inflated = false;

    boolean dismissed = false;

    public ReadModeManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * A call with a new activity builds a new manager, so the old instance's views are not reused
     * in the new activity.
     */
    public static synchronized ReadModeManager getInstance(Activity a) {
        if (instance == null || instance.activity != a) {
            instance = new ReadModeManager(a);
        }
        return instance;
    }

    /**
     * Always puts the language. It adds "from" with the current tab URL only when the activity is
     * a BrowserView with a current tab; any error there just leaves "from" out.
     */
    private HashMap<String, String> buildQueryParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("language", FeatureFlags.getLanguage());
        try {
            params.put("from", ((BrowserView) activity).getCurrentTab().getUrl());
        }
        catch (Exception e1) {

        }
        return params;
    }


    private void inflateReadView() {
        // Inflated against the screen's content frame (not attached) so the sheet keeps its layout size.
        readView = LayoutInflater.from(activity).inflate(R.layout.read_window_layout, (ViewGroup) activity.findViewById(android.R.id.content), false);
        LinearLayout llWebContainer = readView.findViewById(R.id.ll_web);
        bgView = readView.findViewById(R.id.ll_bg);
        // On the first show the container is still null, and initWebView attaches its view later.
        // A view can have only one parent, so it is added only when it has none.
        if (webContainer != null) {
            if (webContainer.getContentView().getParent() == null) {
                llWebContainer.addView(webContainer.getContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

    }

    public void dismiss() {
        // Dismissing a shown dialog fires the dismiss listener, which builds the replacement
        // dialog.
        if (dialog != null && dialog.isShown()) {
            dialog.dismiss();
        }

    }

    public String getBackgroundColor() {
        // 获取阅读模式背景色，默认值随夜间模式为深色或白色
        return SettingsStore.getString(SettingsStore.KEY_READ_MODE_BG,
                BaseApplication.getAppContext().isNightMode() ? "rgb(26, 26, 26)" : "rgb(255, 255, 255)");
    }

    /**
     * Appends the user's key directly after the configured base, then the night flag and the
     * language. For example, key "abc", day mode and language "en" give base +
     * "abc&night=false&language=en". With no user the key stays empty, and if building fails the
     * URL is rebuilt without the language.
     */
    public String buildUrl() {
        String url = "";
        String token = "";
        try {
            token = UserSession.getCurrentUser().getMkey();
        } catch (Exception e1) {
        }
        try {
            url = UrlConfig.getReadModeUrl() + token + "&night=" +
                    BaseApplication.getAppContext().isNightMode() + "&language=" + FeatureFlags.getLanguage();
        } catch (Exception e1) {
            url = UrlConfig.getReadModeUrl() + "" + "&night=" +
                    BaseApplication.getAppContext().isNightMode();
        }
        return url;
    }

    /**
     * Inflation must come first, because createDialog uses readView as its content.
     */
    public void show() {
        inflateReadView();
        createDialog();
        inflated = true;
    }

    public void initWebView() {
        if (webContainer == null) {
            // Runs once when the container is created. It loads the reading URL, registers the
            // bridge under the name the page calls, installs the page listener and attaches the
            // container view if the layout already exists.
            webContainer = new FullScreenController(activity, null, new FullScreenController.PreviewLoadListener() {
                @Override
                public void onCreated(FullScreenController controller) {
                    controller.loadUrlWithHeaders(buildUrl(), buildQueryParams());
                    controller.addJsInterface(new ReadModeManager.ReadModeJsBridge(), "yujianobj");
                    controller.setWebViewClient(new PageEventListener() {
                        @Override
                        public void onPageFinished(FileChooserParams view, String url) {
                            super.onPageFinished(view, url);
                            // After each page finishes, pendingScript runs if it is non-empty, and
                            // its result is ignored.
                            if (!TextUtils.isEmpty(pendingScript)) {
                                view.evaluateJavascript(pendingScript, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {

                                    }
                                });
                            }
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(FileChooserParams view, WebRequestInfo request, boolean isMainFrame) {
                            return super.shouldOverrideUrlLoading(view, request, isMainFrame);
                        }
                    });
                    if (readView != null) {
                        LinearLayout llWeb = readView.findViewById(R.id.ll_web);
                        bgView = readView.findViewById(R.id.ll_bg);
                        if (bgView != null) {
                            if (controller.getContentView().getParent() == null) {
                                llWeb.addView(controller.getContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        }
                    }
                }
            }, true);
        }
    }


    public boolean isShowing() {
        return dialog != null && dialog.isShown();
    }

    /**
     * Needs initWebView to have run first, because webContainer is null until then.
     */
    public void callJsNotifyGotData() {
        webContainer.evaluateJsWithCallback("javascript:native_call_notify_got_data()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    /**
     * Builds a bottom-aligned dialog over a translucent dark backdrop, where the back key and an
     * outside touch both close it.
     */
    public void createDialog() {
        (dialog = AnyLayer.dialog(activity)
                .setContentView(readView)
                .setAvoidStatusBar(false)
                .setBackgroundColorInt(Color.parseColor("#370C0C0C"))
                .setOutsideInterceptTouchEvent(true)
                .setGravity(Gravity.BOTTOM)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setContentAnimator(new per.goweii.anylayer.Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimUtil.createInAnimator(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimUtil.createOutAnimator(target);
                    }
                }))
                .addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
                    @Override
                    public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                        // 将readView从父布局移除后重建弹窗

                        if (readView.getParent() != null) {
                            ((ViewGroup) readView.getParent()).removeView(readView);
                        }
                        createDialog();
                    }

                    @Override
                    public void onPostDismiss(per.goweii.anylayer.Layer layer) {

                    }
                });
    }

    /**
     * Script run after every page load; showReadMode clears it before each load.
     */
    String pendingScript;

    /**
     * show() runs only while no dialog exists, and from then on readView is set and reused. The
     * colour is applied after the dialog is shown, and initWebView does nothing after its first
     * call.
     */
    public synchronized void showReadMode() {

        if (dialog == null) {
            show();
        }

        dialog.show();

        readView.setBackgroundColor(unnamed.ColorParser.parse(getBackgroundColor()));

        initWebView();

        if (webContainer != null) {
            try {
                // If the activity is not a BrowserView, the cast throws and the reload is skipped
                // silently; other errors are skipped the same way.
                lastUrl = ((BrowserView) activity).getCurrentTab().getUrl();
                pendingScript = "";
                webContainer.loadUrlWithHeaders(buildUrl(), buildQueryParams());
            } catch (Exception e) {

            }
        }
    }


    /**
     * These methods are called from the page's JavaScript. Any view or dialog work is posted with
     * runOnUiThread.
     */
    public class ReadModeJsBridge {
        @JavascriptInterface
        public String getReadModeBgColor() {
            return getBackgroundColor();
        }

        @JavascriptInterface
        public int getReadModeZoom() {
            // Returns 100 when no zoom has been stored. updateReadModeZoom stores whatever value
            // the page sends.
            return SettingsStore.getInt(SettingsStore.KEY_READ_MODE_ZOOM, 100);
        }

        @JavascriptInterface
        public void reload() {
            // Posts an event to the home activity, then reloads the container on the UI thread.
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "57"));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webContainer != null) {
                        webContainer.reload();
                    }
                }
            });
        }

        @JavascriptInterface
        public void setProgressUrl(String pageUrl) {
            List<ReadBean> lb = ((BrowserView) activity).getReadList();
            List<ReadBean> lbNew = new ArrayList<>(lb);
            for (int i = lbNew.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(pageUrl, lbNew.get(i).getUrl())) {
                    if (i == lbNew.size() - 1 && !TextUtils.isEmpty(lbNew.get(i).getNextPageUrl())) {
                        ReadBean rr = new ReadBean();
                        rr.setUrl(lbNew.get(i).getNextPageUrl());
                        lb.add(rr);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BrowserView) activity).getCurrentTab().loadUrl(rr.getUrl());
                            }
                        });


                    }
                }
            }
        }

        @JavascriptInterface
        public void updateReadModeBg(String bgColor) {
            // 设置阅读模式背景色
            if (!TextUtils.isEmpty(bgColor)) {
                SettingsStore.putString(SettingsStore.KEY_READ_MODE_BG,
                        bgColor);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        readView.setBackgroundColor(unnamed.ColorParser.parse(bgColor));
                    }
                });
            }
        }

        @JavascriptInterface
        public void updateReadModeZoom(int zoom) {
            SettingsStore.putInt(SettingsStore.KEY_READ_MODE_ZOOM, zoom);
        }

        @JavascriptInterface
        public void exitReadMode(String part1, String part2, String part3, String postCssUrl) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        @JavascriptInterface
        public String fetchCacheDataWithJson() {
            try {
                List<ReadBean> lb = ((BrowserView) activity).getReadList();
                ReadBean rr = lb.get(lb.size() - 1);
                JSONObject jo = new JSONObject();
                jo.put("id", rr.getId());
                jo.put("title", rr.getTitle());
                jo.put("content", rr.getContent());
                jo.put("nextPageUrl", rr.getNextPageUrl());
                String o = jo.toString();
                return GlobalConfig.getInstance().getGson().toJson(rr);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
