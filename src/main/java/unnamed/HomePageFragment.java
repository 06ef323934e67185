/*
 * Home page fragment that builds the home URL and keeps it in step with the signed-in user, the
 * theme and the launcher data. loadUrlIfChanged is the central step: with no stored icon key it
 * shows a loading overlay and hands off to LauncherIconLoadListener, whose upload callbacks later
 * hide the overlay or show an error view; otherwise it loads the page and schedules a delayed
 * background upload. refresh runs EngineSyncTask, whose callbacks come back through tryReloadUrl.
 * buildHomeUrl records the user key it used in lastUserToken, which refreshLogo compares to decide
 * whether the URL must be rebuilt.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import browser.ui.activities.HomeActivity;

import com.example.moduledatabase.sql.model.LauncherRecordBean;
import com.pelvivel.thread.GeekThreadPools;
import com.pelvivel.thread.ThreadPriority;
import com.pelvivel.thread.ThreadType;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;
import com.norvanex.modulenetrequest.model.SearchEnigneBean;

import java.util.ArrayList;

public final class HomePageFragment extends HomeWebFragment
    {
        /**
         * Defers handling to TextChangedRunnable on the UI thread, with the value and text
         * captured at call time.
         */
        @Override
        public final void onTextChanged(final int value, final CharSequence text)
        {
            ((Activity) this.hostContext).runOnUiThread(new TextChangedRunnable(this, value, text));
        }

        /**
         * Reaches the base class's loadUrlIfChanged, bypassing this class's override and its
         * icon-key check; invokeSuperRefresh exposes it to HideLoadingRunnable.
         */
        private void superRefresh()
        {
            super.loadUrlIfChanged();
        }

        public static void invokeSuperRefresh(HomePageFragment fragment)
        {
            fragment.superRefresh();
        }

        /**
         * Static, so shared by every instance; while true, tryReloadUrl returns false at once and
         * callers fall back to a plain tab reload.
         */
        private static boolean reloadBlocked = false;
        /**
         * The user key used in the last built URL. Only buildHomeUrl sets it; no user or a null key
         * records "".
         */
        private static String lastUserToken = "";

        /**
         * 重载URL
         */
        public final synchronized boolean tryReloadUrl()
        {
            // Returns true when a load was posted to the UI thread and false when nothing was
            // queued, in which case the reload runnables and EngineSyncTask reload the tab
            // themselves. Being synchronized keeps two threads from both passing the
            // loadingPreview check before it is set.
            try
            {
                if (reloadBlocked)
                {
                    return false;
                }
                if (!TextUtils.isEmpty(url) && !url.startsWith("http"))
                {
                    url = buildHomeUrl();
                    //重新加载URL
                    ((Activity) hostContext).runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                // The tab is reloaded first, then loadUrlIfChanged runs; each step
                                // has its own try, so a failure in one does not skip the other.
                                tabView.reload();
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            //加载URL
                            try
                            {
                                loadUrlIfChanged();
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                    return true;
                } else
                {
                    // Nothing is queued when pendingUrl already targets the home address or
                    // loadingPreview is set; setting loadingPreview before posting makes a
                    // repeated call return false.
                    if (pendingUrl.startsWith("https://home.example") || loadingPreview)
                    {
                        return false;
                    }
                    //重新加载URL
                    loadingPreview = true;
                    ((Activity) hostContext).runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            //加载URL
                            try
                            {
                                loadUrlIfChanged();
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    });
                    return true;
                }
            } catch (Exception e)
            {
                // Any exception, including a hostContext that is not an Activity, reports false,
                // so the caller reloads the tab itself.
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void applyTheme(boolean night)
        {
            // The URL carries the night flag, so it is rebuilt after the base theme change and
            // then loaded.
            super.applyTheme(night);
            url = buildHomeUrl();
            loadUrlIfChanged();
        }

        @Override
        public final void initViews()
        {
            try
            {
                // When the host activity's overlay is visible, the bottom bar is made transparent
                // before the base class builds its views; failures are only logged, so
                // super.initViews always runs.
                if (hostContext instanceof HomeActivity)
                {
                    if (((HomeActivity) hostContext).overlay != null && ((HomeActivity) hostContext).overlay.getVisibility() == View.VISIBLE)
                    {
                        ((HomeActivity) hostContext).bottomBar.setmBackgroundColor(Color.TRANSPARENT);
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            super.initViews();
        }

        @Override
        public void refreshLogo()
        {
            try
            {
                // The resume and the reload only run once tabView exists; with CoreHelper
                // supported and a secure web view connection, the current url is loaded again.
                if (tabView != null)
                {
                    tabView.resume();
                    if (CoreHelper.supported && tabView.webView != null && tabView.webView.isSecureConnection())
                    {
                        tabView.loadUrl(url);
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            //重新加载URL
            try
            {
                // The user key is part of the URL, so a key that differs from the one recorded by
                // the last buildHomeUrl forces a rebuild; e.g. lastUserToken "" and a signed-in
                // key "k1" rebuild, while a null key counts as "" and does not.
                UserMsgBean user = UserSession.getUser();
                String mkey = user != null ? user.getMkey() : "";
                if (!TextUtils.equals(lastUserToken, mkey == null ? "" : mkey))
                {
                    url = buildHomeUrl();
                    tabView.loadUrl(url);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public final void refresh()
        {
            // Upload and reload run on the real-time pool as EngineSyncTask; this method returns
            // at once.
            GeekThreadPools.executeWithGeekThreadPool(new EngineSyncTask(this), ThreadType.REAL_TIME_THREAD, ThreadPriority.REAL_TIME);
        }

        @Override
        public void loadUrlIfChanged() {
            AppPrefs.tryCatchInit(hostContext);
            String lastIconKey = KeyValueStore.kv.decodeString("UPLOADHOMEICONLASTKEYv11", "");
            // No icon key: the loading overlay is posted to the UI thread and default icons are
            // built, and LauncherIconLoadListener uploads them; the base load does not run on this
            // path until HideLoadingRunnable calls it.
            if (TextUtils.isEmpty(lastIconKey)) {
                ((Activity) hostContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingState(HomePageFragment.this);
                    }
                });
                
                HomeIconCache.getInstance().buildDefaultIcons(hostContext, true, new LauncherIconLoadListener(this));
            } else {
                try {
                    // These views are changed directly, which Android allows only on the UI
                    // thread, so this branch must be entered from it.
                    rootView.findViewById(R.id.ll_loading_container).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_error_container).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The page loads first; the upload sync follows in the background after a 2000 ms
                // pause and uses EmptyUploadCallback, so its result changes nothing on screen.
                super.loadUrlIfChanged();
                // 异步同步数据
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An interrupted sleep is only logged; the sync still runs.
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        syncLauncherData(hostContext, new EmptyUploadCallback());
                    }
                });
            }
        }

        /**
         * Builds the URL from the current user key, locale, device id, night mode and padding
         * preference, and records the key in lastUserToken for refreshLogo; a null key is recorded
         * as "", matching refreshLogo's comparison.
         */
        public static String buildHomeUrl() {
            UserMsgBean user = UserSession.getUser();
            String mkey;
            if (user != null) {
                mkey = user.getMkey();
                lastUserToken = mkey == null ? "" : mkey;
            } else {
                mkey = "";
                lastUserToken = "";
            }
            boolean paddingBottom = AppPrefs.isWebHomeToBottom();
            // CoreHelper supported with SDK below 30 gives "gecko"; supported with SDK 30 or
            // higher gives "webview" unless CookieManager.getInstance() throws, which switches to
            // "gecko"; unsupported gives "webview" without touching CookieManager.
            String core = CoreHelper.supported && Build.VERSION.SDK_INT < 30 ? "gecko" : "webview";
            try {
                if (CoreHelper.supported && Build.VERSION.SDK_INT >= 30) {
                    CookieManager.getInstance();
                }
            } catch (Exception e) {
                core = "gecko";
            }
            return "https://home.example" + "?ck=" + mkey + "&lang="
                    + PackageChecks.getLocaleTag()
                    + "&version=" + "4" + "&core="
                    + core + "&devid=" + AppPrefs.getDeviceId() + "&night=" + BaseApplication.getAppContext().isNightMode() + "&paddingBottom=" + paddingBottom + "&prod=android#/";
        }

        /**
         * Uploads launcher records and the search engine list under the same rule as
         * EngineSyncTask. The callback only ever hears success, and only after the new engine
         * checksum is saved; when nothing needs uploading or the upload fails, it is never called.
         */
        public static void syncLauncherData(Context context, CloudClient.ResultCallback callback) {
            try {
                Gson gson = GsonProvider.getInstance().getGson();
                String launcherData = MmkvPrefs.getString("LAUNCHERRECORD", "");
                ArrayList<LauncherRecordBean> launcherList = null;
                if (!TextUtils.isEmpty(launcherData)) {
                    try {
                        // Unparseable JSON is only logged and leaves the list null, which counts
                        // as no records.
                        launcherList = gson.fromJson(launcherData, new TypeToken<ArrayList<LauncherRecordBean>>() {}.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                ArrayList<SearchEnigneBean> searchEngineList =
                        SearchEngineManager.getInstance(context).engines;
                String uploadMd5 = MmkvPrefs.getString("ENGINEUOLOADMD5", "");
                String currentMd5 = MiscUtils3.md5Hex(GsonProvider.getInstance().getGson().toJson(searchEngineList));
                // e.g. one stored record uploads even when the checksum is unchanged; zero records
                // upload only when the checksum changed.
                boolean hasData = (launcherList != null && launcherList.size() > 0) || !TextUtils.equals(uploadMd5, currentMd5);
                if (hasData) {
                    CloudClient.getInstance().uploadHomeRecords(launcherList, searchEngineList, new CloudClient.ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // Saved only on success, so a failed upload is retried on the next
                            // sync.
                            MmkvPrefs.putString("ENGINEUOLOADMD5", currentMd5);
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onFailure() {}
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Colors follow night mode, black background with white title at night and the reverse by
         * day, before the overlay is shown; it touches views, which is why loadUrlIfChanged posts
         * it to the UI thread.
         */
        public static void showLoadingState(HomePageFragment fragment) {
            try {
                View loadingContainer = fragment.rootView.findViewById(R.id.ll_loading_container);
                boolean isNight = BaseApplication.getAppContext().isNightMode();
                TextView tvLoadingTitle = fragment.rootView.findViewById(R.id.tv_loading_title);
                if (isNight) {
                    loadingContainer.setBackgroundColor(Color.BLACK);
                    tvLoadingTitle.setTextColor(Color.WHITE);
                } else {
                    loadingContainer.setBackgroundColor(Color.WHITE);
                    tvLoadingTitle.setTextColor(Color.BLACK);
                }
                loadingContainer.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Hides the loading overlay, themes the error overlay the same way, shows the localized
         * failure text joined to msg with "_", e.g. msg "timeout" gives "<failure text>_timeout",
         * and wires the retry button to RetryClickListener.
         */
        public static void showErrorState(HomePageFragment fragment, String msg) {
            try {
                fragment.rootView.findViewById(R.id.ll_loading_container).setVisibility(View.GONE);
                View errorContainer = fragment.rootView.findViewById(R.id.ll_error_container);
                boolean isNight = BaseApplication.getAppContext().isNightMode();
                TextView errorTitle = fragment.rootView.findViewById(R.id.tv_error_title);
                if (isNight) {
                    errorContainer.setBackgroundColor(Color.BLACK);
                    errorTitle.setTextColor(Color.WHITE);
                } else {
                    errorContainer.setBackgroundColor(Color.WHITE);
                    errorTitle.setTextColor(Color.BLACK);
                }
                TextView errorMessage = fragment.rootView.findViewById(R.id.tv_error_message);
                try {
                    // A failure while setting the text is only logged and does not stop the
                    // overlay from showing.
                    errorMessage.setText(fragment.hostContext.getResources().getString(R.string.atomic_component_load_failed) + "_" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                errorContainer.setVisibility(View.VISIBLE);
                fragment.rootView.findViewById(R.id.btn_retry).setOnClickListener(new RetryClickListener(fragment));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
