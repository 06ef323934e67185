/*
 * Hosts the browser start page in a web view and builds its address from the signed-in user key,
 * language, engine core, device id, night mode and bottom-padding flag. loadPendingUrl checks a
 * stored upload marker first. Without it, a loading overlay is shown, the launcher icons (placed
 * mini-programs plus bookmark icons) are uploaded with the search engines, and the parent load
 * runs only after a successful upload. With it, the page loads at once and launcher records and
 * engines are synced two seconds later on a pool thread. Errors show an overlay with a retry
 * button, while the static lastUserKey and initialized fields drive reloads on user change and
 * limit retries.
 */
package home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import browser.ui.activities.HomeActivity;
import browser.utils.HomeCacheUpdater;
import unnamed.HomeFragment3;
import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconBeanForUpload;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.example.moduledatabase.sql.model.LauncherRecordBean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.example.moduledatabase.sql.model.MiniProgramLists;
import com.pelvivel.thread.GeekThreadPools;
import com.pelvivel.thread.ThreadPriority;
import com.pelvivel.thread.ThreadType;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulemain.R;
import com.norvanex.modulenetrequest.model.SearchEnigneBean;
import unnamed.SearchEngineManager;
import app.web.GlobalConfig;
import app.web.HashUtils;
import custom.BrowserDataHelper;
import unnamed.MiniProgramDao;
import app.bookmark.HomeIconProvider;
import app.bookmark.LauncherCacheUtils;
import unnamed.AppSettings;
import settings.SettingsStore;
import unnamed.UserSession;
import webclient.FileChooserParams;
import app.prefs.events.FullScreenController;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomePageFragment2 extends HomeFragment implements HomeFragment3 {
    /**
     * Static, so it is shared by every instance. buildHomeUrl writes it and onPause compares
     * against it to detect a change of signed-in user.
     */
    static String lastUserKey = "";// 记录上一次使用的 key

    /**
     * Static, so once onConsoleMessage sets it, it stays set for all instances in the process.
     * From then on redirectIfNeeded returns false at once and later console errors only show the
     * error overlay.
     */
    static boolean initialized;//出错后是否已重新加载过, 防止重复加载
    /**
     * Per instance, and read and set only inside the synchronized redirectIfNeeded, so the delayed
     * cache prefetch is started at most once per fragment.
     */
    boolean cacheUpdateStarted;//首页缓存更新只启动一次

    /**
     * Joins the query values with no encoding step and ends with "#/" so the page opens its root
     * route. Example: no user, chrome core, day mode and padding off gives
     * "?ck=&lang=…&version=4&core=chrome&devid=…&night=false&paddingBottom=false&prod=android#/".
     */
    public static String buildHomeUrl() {
        UserMsgBean bean = UserSession.getCurrentUser();
        String ck = "";
        if (bean != null) {
            ck = bean.getUserKey();
        }
        // The key is recorded on every build, with a missing or null key stored as "", the same
        // value onPause compares against.
        lastUserKey = ck != null ? ck : "";
        // String concatenation turns the boolean into "true" or "false".
        String night = BaseApplication.getAppContext().isNightMode() + "";

        //是否需要底部留白
        boolean showBottomPadding = AppSettings.isBottomPaddingEnabled();

        // 当前使用的内核类型
        String core;
        // Chrome wins whenever its flag is set. Gecko is chosen only when flagged and either the
        // SDK is below 30 or BrowserHost reports no support. Example: a gecko flag on SDK 33 with
        // host support falls through to "webview".
        if (app.web.FeatureFlags.isChromeCore()) {
            core = "chrome";
        } else if (app.web.FeatureFlags.isGeckoCore() && (Build.VERSION.SDK_INT < 30 ||
                !com.norvanex.modulewebbase.utils.BrowserHost.isSupported())) {
            core = "gecko";
        } else {
            core = "webview";
        }

        String tc = "?ck=" + ck + "&lang=" + app.web.FeatureFlags.getLanguage() + "&version=4" +
                "&core=" + core +
                "&devid=" + AppSettings.getDeviceId() + "&night=" + night +
                "&paddingBottom=" + showBottomPadding + "&prod=android#/";
        return "https://m.browserhome.example" + tc;
    }

    @Override
    public void loadPreview() {
        //去除画笔绘制背景
        try {
            // Only a HomeActivity exposes pageView and bottomBar, so other hosts go straight to
            // the parent. Setting colour 0 makes the bar background fully transparent while the
            // page view is visible.
            if (hostContext instanceof HomeActivity) {
                View pageView = ((HomeActivity) hostContext).pageView;
                if (pageView != null && pageView.getVisibility() == View.VISIBLE) {
                    ((HomeActivity) hostContext).bottomBar.setmBackgroundColor(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Still runs if the cast block throws, because that exception is caught above.
        super.loadPreview();
    }

    /**
     * Hides the loading overlay, colours the error overlay for night or day, and shows the
     * localized failure text followed by "_" and msg. A missing view aborts the rest of the method
     * through the outer catch, so the overlay can be left half set up.
     */
    private void showError(String msg) {
        try {
            View loading2First = rootView.findViewById(R.id.ll_loading_container);
            loading2First.setVisibility(View.GONE);

            View errorView = rootView.findViewById(R.id.ll_error_container);
            boolean night = BaseApplication.getAppContext().isNightMode();
            TextView title = rootView.findViewById(R.id.tv_error_title);

            if (night) {
                errorView.setBackgroundColor(Color.BLACK);
                title.setTextColor(Color.WHITE);
            } else {
                errorView.setBackgroundColor(Color.WHITE);
                title.setTextColor(Color.BLACK);
            }

            TextView tvErrorMessage = rootView.findViewById(R.id.tv_error_message);
            try {
                // Has its own try, so a resource lookup failure still lets the error container
                // become visible.
                tvErrorMessage.setText(hostContext.getResources().getString(R.string.atomic_component_load_failed) + "_" + msg);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            errorView.setVisibility(View.VISIBLE);

            View btnRetry = rootView.findViewById(R.id.btn_retry);
            // Each call replaces the previous listener, so repeated errors do not stack handlers.
            // A tap shows the loading overlay, waits 1000 ms on the app handler, then reruns
            // loadPendingUrl, which decides again whether an upload is needed.
            btnRetry.setOnClickListener(v -> {
                showLoading();
                com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext()
                        .getHandler().postDelayed(() -> {
                            loadPendingUrl();
                        }, 1000);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示加载中的遮罩层
    private void showLoading() {
        // Colours the loading overlay the same way showError colours the error overlay, and shows
        // it. The error overlay is left as it is.
        try {
            View errorView = rootView.findViewById(R.id.ll_loading_container);
            boolean night = BaseApplication.getAppContext().isNightMode();
            TextView title = rootView.findViewById(R.id.tv_loading_title);

            if (night) {
                errorView.setBackgroundColor(Color.BLACK);
                title.setTextColor(Color.WHITE);
            } else {
                errorView.setBackgroundColor(Color.WHITE);
                title.setTextColor(Color.BLACK);
            }
            errorView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 仅在本地有 launcher 记录或引擎列表 md5 相对上次上传发生变化时才上传
    public static void syncLauncherAndEngines(Context context, AddonListFetcher.ResultCallback callback) {
        try {
            Gson gson = GlobalConfig.getInstance().getGson();
            String tmp = SettingsStore.getString("LAUNCHERRECORD", "");
            ArrayList<LauncherRecordBean> rio = null;
            if (!TextUtils.isEmpty(tmp)) {
                try {
                    rio = gson.fromJson(tmp, new TypeToken<ArrayList<LauncherRecordBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            ArrayList<SearchEnigneBean> engines = SearchEngineManager.getInstance(context).getSearchEngines();
            String oldMD5 = SettingsStore.getString("ENGINEUOLOADMD5", "");
            // Hashes the Gson JSON of the whole list, so any change in engine order or fields
            // changes the hash.
            String newMD5 = HashUtils.hash(GlobalConfig.getInstance().getGson().toJson(engines));
            // Example: no stored records and an unchanged engine hash means nothing is uploaded
            // and callback is never called.
            if ((rio != null && rio.size() > 0) || !TextUtils.equals(oldMD5, newMD5)) {
                AddonListFetcher.getInstance().uploadLauncherRecords(rio, engines, new AddonListFetcher.ResultCallback() {
                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        SettingsStore.putString("ENGINEUOLOADMD5", newMD5);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // On pause the web view is refreshed. In fullscreen a showing view is shown again.
        // Otherwise a showing view is shown again under chrome and reloaded with the current url
        // under gecko.
        try {
            if (webView != null) {
                webView.refresh();
                if (FullScreenController.fullscreenEnabled) {
                    if (webView.isShowing()) {
                        webView.show();
                    }
                } else {
                    if (app.web.FeatureFlags.isChromeCore() && webView.isShowing()) {
                        webView.show();
                    }
                    if (app.web.FeatureFlags.isGeckoCore() && webView.isShowing()) {
                        webView.loadUrl(url);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A separate try, so a failure in the block above still lets the user check run.
        try {
            // 当前登录用户变化时重新加载首页
            UserMsgBean bean = UserSession.getCurrentUser();
            // Null keys are mapped to "", as in buildHomeUrl, so having no user and having a null
            // key compare equal. Example: lastUserKey "" and a user signs in with key "abc", so
            // the url is rebuilt and reloaded, and lastUserKey becomes "abc", so the next pause
            // does not reload.
            String currentCk = bean != null ? bean.getUserKey() : "";
            if (currentCk == null) currentCk = "";
            if (!TextUtils.equals(lastUserKey, currentCk)) {
                url = buildHomeUrl();
                webView.loadUrl(url);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public void reloadWebView() {
        // Runs on a real-time pool thread and does nothing when the upload marker is empty.
        // Otherwise it uses the same upload condition as syncLauncherAndEngines. After upload
        // success, after failure, and when no upload is needed, it returns to the UI thread and
        // shows the web view unless redirectIfNeeded has scheduled its own reload.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    AppSettings.init(hostContext);
                    String tag = SettingsStore.getString("UPLOADHOMEICONLASTKEYv11", "");

                    if (!TextUtils.isEmpty(tag)) {
                        Gson gson = GlobalConfig.getInstance().getGson();
                        String tmp = SettingsStore.getString("LAUNCHERRECORD", "");
                        ArrayList<LauncherRecordBean> rio = null;
                        if (!TextUtils.isEmpty(tmp)) {
                            try {
                                rio = gson.fromJson(tmp, new TypeToken<ArrayList<LauncherRecordBean>>() {
                                }.getType());

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                        ArrayList<SearchEnigneBean> engines = SearchEngineManager.getInstance(hostContext).getSearchEngines();
                        String NEWMD5 = HashUtils.hash(GlobalConfig.getInstance().getGson().toJson(engines));
                        String oldMD5 = SettingsStore.getString("ENGINEUOLOADMD5", "");

                        // Final copies so the anonymous callback can capture them.
                        final ArrayList<LauncherRecordBean> finalRio = rio;
                        final String finalMD5 = NEWMD5;
                        if ((finalRio != null && finalRio.size() > 0) || !TextUtils.equals(oldMD5, finalMD5)) {
                            AddonListFetcher.getInstance().uploadLauncherRecords(finalRio, engines, new AddonListFetcher.ResultCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    // Only a successful upload records the new hash. The web view
                                    // is still shown after a failure.
                                    SettingsStore.putString("ENGINEUOLOADMD5", finalMD5);
                                    ((Activity) hostContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A true result means a reload was already posted, so
                                            // showing the current view is skipped.
                                            if (redirectIfNeeded()) {
                                                return;
                                            }
                                            webView.show();
                                        }
                                    });
                                }

                                @Override
                                public void onFail() {
                                    ((Activity) hostContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (redirectIfNeeded()) {
                                                return;
                                            }
                                            webView.show();
                                        }
                                    });
                                }
                            });
                        } else {
                            ((Activity) hostContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (redirectIfNeeded()) {
                                        return;
                                    }
                                    webView.show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ThreadType.REAL_TIME_THREAD, ThreadPriority.REAL_TIME);
    }

    @Override
    protected void loadPendingUrl() {
        // An empty marker means no home-icon upload is recorded. That path keeps the page behind a
        // loading overlay until the upload succeeds, while the other path loads immediately.
        AppSettings.init(hostContext);
        String tag = SettingsStore.getString("UPLOADHOMEICONLASTKEYv11", "");

        if (TextUtils.isEmpty(tag)) {
            // 本地无上传记录: 显示 loading, 直到首页图标上传完成
            ((Activity) hostContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
            // All work happens in onIconsBuilt. The cached-lists callback is left empty.
            HomeIconProvider.getInstance(hostContext).buildIcons(hostContext, true, new HomeIconProvider.IconCallback() {
                @Override
                public void onIconsBuilt(ArrayList<LauncherIconBean> arrayList, int colorTitle) {
                    try {
                        List<MiniProgramLists> hotAll = MiniProgramDao.getAll();
                        for (MiniProgramLists bean : hotAll) {
                            MiniProgramEvent b = bean.getMiniProgramEvent();
                            if (b == null) {
                                // An entry without an event is skipped; later entries are still
                                // processed.
                                continue;
                            }
                            // Only mini-programs with place 0 become icons. They get id -1, title
                            // mode 1, background 0 and the title colour passed in by the provider.
                            if (bean.getPlace() == 0) {
                                LauncherIconBean fit = new LauncherIconBean();
                                fit.setId(-1);
                                fit.setUrl(b.getUrl());

                                LauncherIconTitleBean fitt = new LauncherIconTitleBean();
                                fitt.setTitle(b.getName());
                                fitt.setMode(1);
                                fitt.setImg(b.getImg());
                                fitt.setStitle(b.getTopcoler());
                                fitt.setColorbg(0);
                                fitt.setColortitle(colorTitle);
                                fit.setTitle(fitt);
                                arrayList.add(fit);
                            }
                        }
                        // Bookmark icons are appended after the mini-program icons, and the
                        // combined list is then ordered by position.
                        List<LauncherIconBean> launcherIconBeans = unnamed.BookmarkStore.getLauncherIcons();
                        arrayList.addAll(launcherIconBeans);

                        ArrayList<LauncherIconBean> sorted = LauncherCacheUtils.sortIconsByPosition(arrayList);

                        // 上传前转换为小型实体, 非 http 图片地址置空
                        ArrayList<LauncherIconBeanForUpload> exchangeData = new ArrayList<>();
                        // Each item has its own try, so an item whose title or image is null is
                        // dropped without stopping the loop. An image not starting with "http" is
                        // blanked, and "https" addresses also pass this test.
                        for (LauncherIconBean item : sorted) {
                            try {
                                String url = item.getUrl();
                                int id = item.getId();
                                String title = item.getTitle().getTitle();
                                String img = item.getTitle().getImg();
                                if (!img.startsWith("http")) {
                                    img = "";
                                }
                                LauncherIconBeanForUpload bean = new LauncherIconBeanForUpload(id, title, url, img);
                                exchangeData.add(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ArrayList<SearchEnigneBean> engines = SearchEngineManager.getInstance(hostContext).getSearchEngines();
                        // On success both overlays are hidden and the parent load runs on the UI
                        // thread. onFail is empty, so the loading overlay stays up. onMessage
                        // shows the error overlay with the server message, whose retry button
                        // reruns this method.
                        AddonListFetcher.getInstance().uploadHomeIcons(exchangeData, engines, new AddonListFetcher.ResultCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                ((Activity) hostContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // 隐藏 loading 和错误页, 交给父类加载首页
                                            rootView.findViewById(R.id.ll_loading_container).setVisibility(View.GONE);
                                            rootView.findViewById(R.id.ll_error_container).setVisibility(View.GONE);
                                            // The qualified super call reaches the parent
                                            // implementation, not this override, so it does not
                                            // re-enter the upload path.
                                            HomePageFragment2.super.loadPendingUrl();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void onMessage(String msg) {
                                ((Activity) hostContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showError(msg);
                                    }
                                });

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCacheLoaded(ArrayList<LauncherIconBean> launcherIconList, ArrayList<LauncherIconBean> browserIconList, ArrayList<MiniProgramEvent> miniProgramEventsHot) {

                }
            });
        } else {
            try {
                rootView.findViewById(R.id.ll_loading_container).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_error_container).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The overlays are cleared first so the parent load is not hidden behind a leftover
            // loading or error view.
            super.loadPendingUrl();

            // The pool thread sleeps 2000 ms, so the sync starts two seconds after the parent load
            // was issued. The callback is empty, so the sync result is discarded.
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 已有上传记录时, 延迟同步 launcher 和引擎
                    syncLauncherAndEngines(hostContext, new AddonListFetcher.ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onConsoleMessage(FileChooserParams fcParams, int message, CharSequence sourceID) {
        ((Activity) hostContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Objects.toString(sourceID);
                } catch (Exception eee) {
                    eee.printStackTrace();
                }
                try {
                    showError(message + "-" + String.valueOf(sourceID));
                    // 第一次出错时重新生成首页地址再加载一次
                    if (!initialized) {
                        initialized = true;
                        url = buildHomeUrl();
                        loadPendingUrl();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true when it has posted its own reload, telling the caller not to show the web view.
     * Synchronized so callers on pool threads see cacheUpdateStarted consistently.
     */
    public synchronized boolean redirectIfNeeded() {
        // 首页缓存更新只启动一次, 放在 try 之外
        if (!cacheUpdateStarted) {
            cacheUpdateStarted = true;
            GeekThreadPools.executeWithGeekThreadPool(() -> {
                try {
                    Thread.sleep(3000);
                    HomeCacheUpdater.prefetchStaticFiles(app.web.FileUtils.getHomeCacheDir());
                } catch (Exception ignored) {
                }
            });
        }
        try {
            //防止调用两次
            if (initialized) return false;
            //如果 url 不是 http 开头, 重新生成首页地址并加载
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                url = buildHomeUrl();
                ((Activity) hostContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HomePageFragment2.this.webView.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            HomePageFragment2.this.loadPendingUrl();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                return true;
            } else if (lastSnapshotTag.startsWith("https://m.browserhome.example") || isPageFinished) {
                return false;
            }
            //当前加载的不是首页地址时, 只重新加载一次
            isPageFinished = true;
            ((Activity) hostContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HomePageFragment2.this.loadPendingUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }


    /**
     * The margin applies only when the bottom bar is enabled, and is 0 otherwise. The cast expects
     * LinearLayout params, and a ClassCastException is caught and printed.
     */
    public void setBottomMargin(int botttomMargin) {
        try {
            View contentView = webView.getContentView();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.bottomMargin = BrowserConfig.getInstance().isBottomBarEnabled() ? botttomMargin : 0;
            contentView.setLayoutParams(layoutParams);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public void applyBottomInset(int px) {
        try {
            // Skipped while the web view does not exist yet.
            if (webView != null) {
                BrowserDataHelper.setGeckoViewVisibility(webView.getContentView(), px);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected HomePageFragment2() {
        // Passes null to the parent constructor.
        super(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on every change in both directions, hiding as well as showing: it rebuilds the url
        // from current settings and reruns loadPendingUrl.
        super.onHiddenChanged(hidden);
        url = buildHomeUrl();
        loadPendingUrl();
    }


}
