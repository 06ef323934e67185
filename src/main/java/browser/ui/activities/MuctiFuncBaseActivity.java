/*
 * Supplies the browser's main-screen actions as a base activity. runMenuFunction maps integer menu
 * codes to features such as tab switching, bookmarks and history, find-in-page, screenshots,
 * user-agent switching, fullscreen, dev tools and device linking, and onKeyDown turns Ctrl and Alt
 * shortcuts into HomeActivityEvent posts that carry the same kind of numeric codes. Most actions
 * read the shared currentTab, bottomBar, bottomLayout and activityContext fields, and many empty
 * methods are hooks for a subclass. Two self-rescheduling Handler loops, one every 5 seconds and
 * one every few minutes, poll a task status and upload tabs; onPause and onDestroy stop them, and
 * onResume restarts them only after a pause stopped the longer one. Flags such as dragState,
 * fullscreenPending, handleAnimating and lastRedirectUrl keep animations, fullscreen and redirects
 * from being started twice.
 */
package browser.ui.activities;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.UserSession;

import adblock.AdBlockManager;

import browser.ui.activities.settle.SinglePowerActivity;
import browser.utils.ResideUtil;
import browser.utils.YuYinUtil;
import browser.view.DisplayUtil;
import browser.view.FindBar;

import unnamed.EventDispatcher;
import unnamed.TabsUploader;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.example.modulewebExposed.views.MutiYjSearchView;
import com.pelvivel.thread.GeekThreadPools;
import com.pelvivel.thread.ThreadPriority;
import com.pelvivel.thread.ThreadType;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.safe.SafeUtil;
import com.norvanex.modulefunc.utils.AiHelpWindow;
import com.norvanex.modulefunc.utils.BrowserConfig;
import custom.DataManager;
import com.norvanex.modulefunc.utils.DeviceUtil2;
import unnamed.ImageCache;
import com.norvanex.modulefunc.utils.SessionToken;
import com.norvanex.modulefunc.utils.TabSwitcherPopup;
import com.norvanex.modulemain.BrowserApp;
import com.norvanex.modulemain.R;
import com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity;
import com.norvanex.moduleuser.ui.activitys.PowerActivity;
import com.norvanex.moduleuser.ui.activitys.SupportJSActivity;
import com.norvanex.moduleuser.ui.view.BookmarkEditDialog;

import app.web.BitmapSaver;
import unnamed.AppPrefs;
import app.web.DensityUtil;
import app.web.FeatureFlags;
import app.web.FileUtils;
import common.FontSettings;
import app.web.HashUtils;
import common.PageRouter;
import app.web.TimeUtils;
import common.TimestampUtil;
import app.web.ToastUtil;
import app.web.UrlUtils;

import config.UrlConfig;

import core.CoreType;

import unnamed.BrowserDataHelper;
import custom.EngineFlags;
import custom.FirefoxSyncManager;

import app.browse.BookmarkStore;
import unnamed.SyncHistoryDao;
import app.browse.UserAgents;
import app.browse.WhiteList;

import unnamed.ActivityLauncher2;

import webclient.FullscreenController;

import home.HomeFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.bookmark.ActivityLauncher;

import overlay.TabSwitchOverlay;

import app.bookmarks2.BookmarkLayer;
import app.bookmarks2.HistoryPanel;

import unnamed.AppSettings;
import com.example.moduledatabase.prefs.CacheStore;
import settings.SettingsStore;

import tabs.TabManager;
import app.prefs.events.TabManager2;

import urls.UrlNormalizer;

import app.browser.web.BrowserView;
import app.browser.web.BrowserTab;
import app.browser.web.WebViewWrapper;

/**
 * Casts activityContext to HomeActivity, BrowserView or AppCompatActivity in many paths, so those
 * calls only succeed when the running activity is of that type.
 */
public class MuctiFuncBaseActivity extends DownloadHomeBaseActivity {

    /**
     * Last URL that redirectMobileDesktop acted on; a repeat call for the same URL returns early.
     * switchUserAgent resets it to an empty string first, so a deliberate toggle can redirect the
     * same page again.
     */
    protected String lastRedirectUrl;
    /**
     * Runs the 5-second startTokenRefresh loop; null means the loop is stopped, which is how
     * cancelPendingHandlers leaves it.
     */
    Handler tokenHandler;
    /**
     * Runs the minutes-long startHulianRefresh loop. Only when this is non-null at cancel time
     * does cancelPendingHandlers raise handlersCancelled, which onResume reads to decide whether
     * to restart both loops.
     */
    Handler hulianHandler;
    /**
     * Returned by getMenuController, which applies user agents and opens the menu; code 54 reads
     * its selected index to delete that tab.
     */
    public TabManager2 tabManager;

    /**
     * Tab that most actions work on. Some paths check it for null and show a toast, others call it
     * directly and rely on a surrounding try/catch or on a tab being present.
     */
    public BrowserTab currentTab;
    // The main screen's bars and page, set up by HomeActivity.
    public com.norvanex.modulecolorful.MainCtrolView.BottomView.BottomBarView bottomBar;
    public LinearLayout bottomLayout;
    public View statusBarView;
    /**
     * Checked in switchUserAgent: only a HomeFragment is told to refresh its WebView for the new
     * agent.
     */
    public androidx.fragment.app.Fragment currentPage;

    /**
     * Code 59 resets this to an empty string right before injecting the image-list script, so a
     * value read afterwards is not left over from an earlier page.
     */
    public String imageListJson;

    /**
     * Synchronized on the activity, so reads of the controller for setting a user agent or opening
     * the menu happen under the activity's monitor.
     */
    public synchronized TabManager getMenuController() {
        return tabManager;
    }


    /**
     * Step of the tab-switch slide in codes 16 and 17: 0 before the view passes one screen width,
     * 1 once the SELECTPAGE event has been sent, 2 after 1.2 widths when the view comes back from
     * the other side. Each animation resets it to 0 before starting.
     */
    public int dragState = 0;
    /**
     * True only during the 800 ms wait in code 2 between blanking the tab and reopening its URL.
     */
    public boolean restoringTab = false;

    /**
     * Non-empty means dev tools are on: code 65 fills it when turning them on and nulls it when
     * turning them off, and getCurrentUrl2 returns it.
     */
    public String devToolScript = null;

    // 简单锁：防止在网页被临时父容器接管期间重复触发进入全屏
    public boolean fullscreenPending = false;

    /**
     * Empty hook; code 2 calls it with the reopened URL as both key and value.
     */
    public void storeValue(String key, String value) {
    }

    /**
     * 主动取消所有待执行的 Handler/Runnable
     */
    public void cancelPendingHandlers() {
        // Removing with a null token drops every pending callback, which ends the
        // self-rescheduling loop, and nulling the Handler makes the next start call build a new
        // one. In this class the flag is raised only here, so onResume restarts both loops only if
        // the hulian loop was live when stopped.
        if (hulianHandler != null) {
            handlersCancelled = true;
            hulianHandler.removeCallbacksAndMessages(null);
            hulianHandler = null;
        }
        // The token loop stops the same way but does not touch handlersCancelled.
        if (tokenHandler != null) {
            tokenHandler.removeCallbacksAndMessages(null);
            tokenHandler = null;
        }
    }

    /**
     * Three paths by tab state: with no tab, an empty URL or the bundled home page it asks for a
     * URL and opens an add-bookmark dialog for it; with an already bookmarked URL it opens an edit
     * dialog whose finish callback removes the bookmark; otherwise it closes the side menu and
     * opens an add dialog for the page.
     */
    public void clearFocusState() {
        if (currentTab == null || TextUtils.isEmpty(currentTab.getUrl()) || currentTab.getUrl().equals("file:///android_asset/pages/homepage.html")) {
            // Input dialog for a URL typed by the user; the OK handler below does the title
            // lookup.
            InputDialog.build((AppCompatActivity) activityContext)
                    .setTitle(R.string.inpt_line)
                    .setMessage(null)
                    .setOkButton(com.norvanex.modulewebbase.R.string.sure, new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog dialog, View v, String inputStr) {
                            // Blank input returns at once, without a lookup or the loading tip.
                            if (TextUtils.isEmpty(inputStr)) {
                                return true;
                            }
                            // Loading tip shown without auto-dismiss; the UI-thread runnable below
                            // closes it once the title is known.
                            TipDialog tipDialog = TipDialog.build((AppCompatActivity) activityContext);
                            tipDialog.setMessage("loading...").showNoAutoDismiss();
                            // URL normalization and title fetch run on a pool thread; the dismiss
                            // and the bookmark dialog go back through runOnUiThread because
                            // Android views may only be touched on the main thread.
                            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                @Override
                                public void run() {
                                    String url = UrlNormalizer.normalize(inputStr);
                                    String title = DataManager.getInstance().fetchTitle(url);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tipDialog.doDismiss();
                                            // Parent id "0" is the same one the add path below
                                            // passes for a new bookmark.
                                            new BookmarkEditDialog((Activity) activityContext, url, title, "0").show();

                                        }
                                    });
                                }
                            });
                            return false;
                        }
                    })
                    .setCancelButton(com.norvanex.modulewebbase.R.string.cancel)
                    .setHintText(com.norvanex.modulewebbase.R.string.please_input)
                    .setCancelable(true)
                    .setOnShowListener(new OnShowListener() {
                        @Override
                        public void onShow(BaseDialog dialog) {
                            // The listener receives a BaseDialog, so the instanceof check guards
                            // the cast before the keyboard is opened 500 ms after the dialog
                            // shows.
                            if (dialog instanceof InputDialog) {
                                InputDialog inputDialog = (InputDialog) dialog;
                                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        inputDialog.showKeyBord((AppCompatActivity) activityContext);
                                    }
                                }, 500);
                            }
                        }
                    })
                    .show();
            return;
        }
        // Lookup is by the tab's exact URL; the edit dialog is seeded with the stored URL, title,
        // parent id and id.
        if (BookmarkStore.containsUrl(currentTab.getUrl())) {
            String url = currentTab.getUrl();
            NewBookmarkBean bean = BookmarkStore.getBookmarkByUrl(currentTab.getUrl());
            BookmarkEditDialog dialog = new BookmarkEditDialog((Activity) activityContext, bean.getUrl(), bean.getTitle(), bean.getParentId(), bean.getId());
            // In this path finishing the dialog means removal: the delete, page reload and sync
            // removal run on a pool thread, while the toast, the pad save and both dismissals run
            // right away on the calling thread without waiting for the delete.
            dialog.setFinishCallback(new BookmarkEditDialog.FinishCallback() {
                @Override
                public void finish() {
                    GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Deletes by the URL captured before the dialog opened, not the
                                // tab's URL at finish time, so navigating in between still removes
                                // the entry that was edited.
                                BookmarkStore.deleteByUrl(url);

                                reloadPage();
                                // Sync removal happens only when FirefoxSyncManager reports a
                                // login.
                                if (FirefoxSyncManager.isLoggedIn()) {
                                    FirefoxSyncManager.getInstance((AppCompatActivity) activityContext).removeItem(url);
                                }
                                // onBookmarkRemoved is a hook here; it gets the tab's title as
                                // read on the UI thread after the delete.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            onBookmarkRemoved(currentTab.getTitle());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    ToastUtil.showMsg(activityContext, activityContext.getResources().getString(R.string.cancleSuccess));
                    // The trailing space appended to the title matches the add path's call to
                    // onSavePadBookmark.
                    if (BaseApplication.getAppContext().isPad()) {
                        onSavePadBookmark(currentTab.getTitle() + " ", currentTab.getUrl());
                    }
                    dialog.dismiss();
                    // The side menu closes after the dialog in this path; the add path closes it
                    // before opening its dialog.
                    ResideUtil.getOrCreateInstance((HomeActivity) activityContext).dismiss();
                }
            });
            dialog.show();
        } else {
            // URL and title are captured before the side menu closes and the delay starts, so the
            // dialog shows the page as it was when the action was chosen.
            String url = currentTab.getUrl();
            String title = currentTab.getTitle();

            ResideUtil.getOrCreateInstance((HomeActivity) activityContext).dismiss();

            // The add dialog opens 100 ms after the side menu is asked to close, not in the same
            // step.
            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BookmarkEditDialog dialog = new BookmarkEditDialog((Activity) activityContext, url, title, "0");
                    dialog.show();
                    // The finish listener is attached after show; it reads currentTab again at
                    // finish time and passes its title and URL to onSavePadBookmark on the UI
                    // thread.
                    dialog.setOnFinishListener(new BookmarkEditDialog.OnFinishListener() {

                        @Override
                        public void finish() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        onSavePadBookmark(currentTab.getTitle() + " ",
                                                currentTab.getUrl());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    });
                }
            }, 100);
        }
    }

    /**
     * Empty hook reached through menu code 6.
     */
    public void showPopup() {
    }

    /**
     * Starts both loops only when HULIANSERVICE is on and a saved HULIANTOKEN is non-empty. The
     * token is copied into TabsUploader.uploadToken first because the token loop queries with it,
     * and passing true makes the hulian loop upload tabs at once.
     */
    public void initHulianService() {
        if (SettingsStore.getBoolean("HULIANSERVICE", false)) {
            String starttoken = SettingsStore.getString("HULIANTOKEN", "");
            if (!TextUtils.isEmpty(starttoken)) {
                TabsUploader.uploadToken = starttoken;
                startHulianRefresh(true);
                startTokenRefresh();
            }
        }
    }

    /**
     * Returns null here; recent history, code 2 and code 37 route through it, so a subclass
     * override decides what opening a URL does.
     */
    public String openUrlInTab(String url, boolean newTab) {
        return null;
    }

    /**
     * Returns the dev-tools script text stored by code 65, or null while dev tools are off.
     */
    public String getCurrentUrl2() {
        return devToolScript;
    }

    public void showNightModePicker() {
    }

    public void showShareSheet() {
    }

    public void hideSearchBar() {
    }

    /**
     * Refreshes the shared AiHelpWindow for this activity; reached through menu code 57.
     */
    protected void showAiHelper() {
        AiHelpWindow.getInstance((Activity) activityContext).updateView();
    }


    /**
     * Calls currentTab directly, so a tab must exist. Code 65 passes an empty string in Chromium
     * mode.
     */
    public void loadJsInPage(String view) {
        currentTab.loadJs(view);
    }

    /**
     * Printing goes through the side menu's callback object rather than through this activity.
     */
    public void printPage() {
        ResideUtil.getOrCreateInstance((HomeActivity) activityContext).getCallBack().printPage();
    }

    protected void openDownloads() {
        ActivityLauncher2.openDownloads(activityContext);
    }

    /**
     * Picks a URL for the per-site page: for a YJ search tab, the news page URL of its
     * MutiYjSearchView child; for a web tab, its URL only when it starts with "http", which also
     * admits https. A URL leads to SinglePowerActivity with its host as the "host" extra; no URL,
     * or any exception, falls back to PowerActivity.
     */
    public void openPowerOrSearchPage() {
        try {
            String url = null;
            if (currentTab != null) {
                if (currentTab.checkIsYJsearch()) {
                    WebViewWrapper webViewWrapper = currentTab.getCurrentChild();
                    if (webViewWrapper instanceof MutiYjSearchView) {
                        url = ((MutiYjSearchView) webViewWrapper).getNewsPageUrl();
                    }
                } else {
                    if (currentTab.checkIsWeb()) {
                        if (currentTab.getUrl().startsWith("http")) {
                            url = currentTab.getUrl();
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(url)) {
                String host = UrlUtils.getHost2(url);
                Intent intent = new Intent(activityContext, SinglePowerActivity.class);
                intent.putExtra("host", host);
                this.startActivity(intent);
                return;
            }
        } catch (Exception e) {
        }
        this.startActivity(new Intent(activityContext, PowerActivity.class));
    }


    public void quitApp() {
    }

    public void onSavePadBookmark(String title, String url) {
    }


    /**
     * Kept so openHistoryPanel can tell whether a layer is already on screen and in which layout;
     * closeHistoryPanel nulls it.
     */
    protected BookmarkLayer bookmarkLayer;
    /**
     * Last popup made by openHistoryPopup; the activity route dismisses it with a backup before
     * launching.
     */
    protected HistoryPanel historyPanel;

    /**
     * Narrow-layout variant of openHistoryPanel.
     */
    protected void openBookmarkHistory() {
        openHistoryPanel(false);
    }

    /**
     * With BOOKMARK_HISTORY_COMPONENTv2 at 1, any layer is closed and the full activity opens
     * instead. Otherwise a showing layer whose isCenterLayout already matches wide is left alone,
     * a mismatched one is hidden, and a new layer is built for the requested layout.
     */
    protected void openHistoryPanel(boolean wide) {
        if (isBookmarkHistoryEnabled()) {
            closeHistoryPanel();
            Intent intent = new Intent(this, BookmarksHistoryActivity.class);
            startActivity(intent);
            return;
        }

        if (bookmarkLayer != null) {
            if (bookmarkLayer.isLayerShowing()) {
                if (bookmarkLayer.isCenterLayout() == wide) {
                    return;
                }
                bookmarkLayer.hideLayer();
            }

        }
        bookmarkLayer = new BookmarkLayer(this, wide);
        bookmarkLayer.closeLayer();
    }

    /**
     * Same setting switch as openHistoryPanel: the activity route passes the extra "index" set to
     * 1, where openHistoryPanel passes none; the other route builds and shows a new HistoryPanel.
     */
    protected void openHistoryPopup(boolean wide) {
        if (isBookmarkHistoryEnabled()) {
            if (historyPanel != null) {
                historyPanel.dismissAndBackup();
                historyPanel = null;
            }
            Intent intent = new Intent(this, BookmarksHistoryActivity.class);
            intent.putExtra("index", 1);
            startActivity(intent);
            return;
        }
        historyPanel = new HistoryPanel(this, wide);
        historyPanel.show();
    }

    public void openScriptManager() {
    }

    /**
     * The side menu is dismissed before the find bar attaches to bottomLayout. Each callback
     * forwards to the tab current at tap time and catches exceptions so a missing tab does not
     * crash the bar: last searches backwards with findNext(false), next searches forwards, and
     * dismiss clears the highlights.
     */
    public void showFindInPage() {
        ResideUtil.getOrCreateInstance((HomeActivity) activityContext).dismiss();
        FindBar.getInstance(activityContext).show(bottomLayout, new FindBar.FindBarCallback() {
            @Override
            public void dismiss() {
                try {
                    currentTab.clearMatches();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void last() {
                try {
                    currentTab.findNext(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void next() {
                try {
                    currentTab.findNext(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds a menu from the active history cursor: at most 10 entries, one per distinct non-empty
     * URL in cursor order, with the yjsearch query prefix stripped from labels so a search shows
     * its query text. An "all history" item is appended to both arrays to keep indices aligned; a
     * null cursor shows nothing.
     */
    public void showRecentHistoryMenu() {
        Cursor cursor = null;
        try {
            cursor = SyncHistoryDao.queryActiveHistory();
            if (null != cursor) {
                List<String> list = new ArrayList<>();
                final List<String> userList = new ArrayList<>();
                // seen.add returns false on a repeated URL, so later rows with the same URL are
                // skipped; rows A, A, B give entries A and B.
                Set<String> seen = new HashSet<>();
                while (cursor.moveToNext()) {
                    String title = cursor.getString(cursor.getColumnIndex("TITLE"));
                    String url = cursor.getString(cursor.getColumnIndex("URL"));
                    if (!TextUtils.isEmpty(url) && seen.add(url)) {
                        // A null title gives an empty label while its URL is still kept at the
                        // same index.
                        list.add(title != null ? title.replace("yjsearch://go?q=", "") : "");
                        userList.add(url);
                    }
                    // Checked after every row, added or not; the loop stops once 10 entries exist,
                    // before the extra item is appended, so the menu shows at most 11 items.
                    if (list.size() >= 10) {
                        break;
                    }
                }
                list.add(getResources().getString(R.string.HomeActivity_all_history));
                userList.add(getResources().getString(R.string.HomeActivity_all_history));
                final String[] urls = new String[list.size()];
                list.toArray(urls);
                final String[] urls2 = new String[userList.size()];
                userList.toArray(urls2);
                BottomMenu.show((AppCompatActivity) activityContext, urls, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        try {
                            // The last index is the appended item: with three entries plus it,
                            // index 3 gives length 4 == 3 + 1 and opens the bookmarks screen
                            // instead of a URL.
                            if (urls.length == index + 1) {
                                ActivityLauncher.openBookmarks(activityContext);
                                return;
                            }

                            // Other indices map to the URL at the same position, opened through
                            // the openUrlInTab hook.
                            openUrlInTab(urls2[index], false);

                        } catch (Exception e) {
                        }
                    }
                }).setTitle(R.string.recent_history).setCancelButtonText(R.string.cancel);
                // The finally block still closes the cursor after this return and after any
                // swallowed exception.
                return;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void openSideMenu() {
    }

    public void setToolbarVisible(boolean visible, boolean animate) {
    }

    /**
     * Every path shows the tab switcher popup. No image is passed when the drwpic setting is off
     * (its default is on unless simple or lite mode) or there is no tab; when pageView is visible
     * the home bitmap under the tab directory is used; otherwise the tab's stored image is shown
     * and a fresh capture is saved for later.
     */
    protected void saveHomeIconScreenshot() {


        if (!SettingsStore.getBoolean("drwpic", !FeatureFlags.isSimpleMode(activityContext) && !FeatureFlags.isLiteMode())) {
            TabSwitcherPopup.getInstance((Activity) activityContext).updateAndShow(null, null);
            return;
        }

        if (currentTab == null) {
            TabSwitcherPopup.getInstance((Activity) activityContext).updateAndShow(null, null);
            return;
        }
        String url = currentTab.getUrl();
        // Path is the tab directory plus "/" plus the home bitmap name; this branch returns before
        // any capture.
        if (pageView != null && pageView.getVisibility() == View.VISIBLE) {
            String homeiconname = SettingsStore.getString("HOMEICONNAME", "");
            String randomname = BaseApplication.getAppContext().getHomeBitmapPath(activityContext);
            String path = BitmapSaver.getTabDir() + "/" + randomname;
            TabSwitcherPopup.getInstance((Activity) activityContext).updateAndShow(path, null);
            return;
        }
        // The popup gets the previously stored image now; the capture below only updates the tab's
        // path for the next time it opens.
        TabSwitcherPopup.getInstance((Activity) activityContext).updateAndShow(currentTab.getExtraTitleImagePath(), null);


        // The tab is pinned in a final local so the delayed work acts on the tab shown now even if
        // currentTab changes; checkIsDestory is checked both before capturing and before storing
        // the saved path.
        final BrowserTab tab = currentTab;
        // Capture starts 500 ms later, after the popup has been asked to show.
        tab.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tab.checkIsDestory())
                    return;
                tab.captureBitmap(new BrowserTab.BitmapCaptureCallback() {
                    @Override
                    public void onBitmapReady(final Bitmap icon, Object param) {
                        // A null or recycled bitmap is skipped and the tab keeps its old image
                        // path.
                        if (icon != null && !icon.isRecycled()) {
                            String urlfilepath = HashUtils.hash(url) + TimeUtils.now();
                            FileUtils.getBaseDir();
                            if (UrlUtils.isBlankPage(url) && TextUtils.equals(url, "chrome://newtab/")) {
                                urlfilepath = BaseApplication.getAppContext().getHomeBitmapPath(activityContext);
                                FileUtils.getBaseDir();
                            }
                            final String finalUrlfilepath = urlfilepath;
                            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                @Override
                                public void run() {
                                    // Writing runs on a real-time priority pool thread; an empty
                                    // returned path leaves the tab untouched.
                                    String xpath = BitmapSaver.save(finalUrlfilepath, icon);
                                    if (!TextUtils.isEmpty(xpath)) {
                                        if (tab.checkIsDestory())
                                            return;
                                        tab.setExtra_title_imagePath(xpath);
                                    }
                                }
                            }, ThreadType.REAL_TIME_THREAD, ThreadPriority.REAL_TIME);
                        }
                    }
                }, 0);
            }
        }, 500);
    }

    public void openZoomPanel() {
    }

    public void onAgreementAccepted() {
    }


    /**
     * Each call clears pending callbacks, posts itself again for 5000 ms later, then queries the
     * task status with the current upload token, so only one run stays queued and the loop goes on
     * even when a query fails. Results: "reloadtoken" fetches a new token into
     * TabsUploader.uploadToken, null clears the device token, any other string becomes it, and a
     * failure asks DeviceUtil2 to refresh.
     */
    public void startTokenRefresh() {
        if (tokenHandler == null) {
            tokenHandler = new Handler();
        } else {
            tokenHandler.removeCallbacksAndMessages(null);
        }

        Runnable tokenRunnable = new Runnable() {
            @Override
            public void run() {
                startTokenRefresh();
            }
        };
        // Posted before the query, so the schedule does not depend on the callback ever arriving.
        tokenHandler.postDelayed(tokenRunnable, 5000);

        DataManager.getInstance().queryTaskStatus(TabsUploader.uploadToken, new DataManager.DataCallback() {
            @Override
            public void onFail() {
                DeviceUtil2.getInstance((Activity) activityContext).refresh();
            }

            @Override
            public void onSuccess(Object lastTaskType) {
                try {
                    // A non-String result throws in the cast and is swallowed by the catch below,
                    // leaving the device token unchanged.
                    if (TextUtils.equals("reloadtoken", (String) lastTaskType)) {
                        DataManager.getInstance().fetchHuLianToken(new DataManager.DataCallback() {
                            @Override
                            public void onFail() {
                            }

                            @Override
                            public void onSuccess(Object val) {
                                try {
                                    // Only the static upload token changes; the next 5-second run
                                    // queries with it.
                                    TabsUploader.uploadToken = (String) val;
                                } catch (Exception e) {
                                }

                            }
                        });
                        return;
                    }
                    // Example: a result of "abc" reaches setToken("abc"), while null clears the
                    // token.
                    if (lastTaskType == null) {
                        DeviceUtil2.getInstance((Activity) activityContext).setToken(null);
                        return;
                    }

                    DeviceUtil2.getInstance((Activity) activityContext).setToken((String) lastTaskType);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Clears pending callbacks and schedules the next run after HULIANSERVICE_FREQ minutes,
     * default 5, so 5 × 60000 = 300000 ms. With auth true it also resets the three SessionToken
     * flags and uploads the tabs now. Scheduled runs pass true; onResume passes false, so a resume
     * waits one full interval before the next upload.
     */
    public void startHulianRefresh(boolean auth) {
        if (hulianHandler == null) {
            hulianHandler = new Handler();
        } else {
            hulianHandler.removeCallbacksAndMessages(null);
        }
        Runnable hulianRunnable = new Runnable() {
            @Override
            public void run() {
                startHulianRefresh(true);
            }
        };
        int intervalMinutes = SettingsStore.getInt("HULIANSERVICE_FREQ", 5);
        // The product is int arithmetic, so it stays positive only for intervals up to 35791
        // minutes.
        hulianHandler.postDelayed(hulianRunnable, intervalMinutes * 60000);
        if (auth) {
            SessionToken.setRefreshing(false);
            SessionToken.setLoggedIn(false);
            SessionToken.setDirty(false);
            TabsUploader.uploadTabs(((HomeActivity) activityContext).getTabManager(), false);
        }
    }

    public void dismissDialogs() {
    }


    protected void openPopupSearch() {
    }

    public void openSearchScreen() {
    }

    /**
     * Toggles the agent on the current tab. When isFirefoxUserAgent is true it reselects the
     * remembered agent type and applies a per-host cached agent, the current agent or, in
     * multi-core mode on a system WebView tab, the system agent, then redirects toward the mobile
     * host; otherwise it saves the agent type, selects the default, applies a fixed Windows
     * desktop agent string and redirects toward the desktop host. Every exception is swallowed.
     */
    public void switchUserAgent(boolean redirect) {
        try {
            // Cleared first so redirectMobileDesktop does not skip a URL it handled on the
            // previous toggle.
            lastRedirectUrl = "";
            if (currentTab != null) {
                if (UserAgents.isFirefoxUserAgent()) {
                    String ua = null;
                    try {
                        if (!FeatureFlags.isMultiCoreMode()) {
                            // Per-host cache key is "ua" plus the hash of the page's host;
                            // multi-core mode skips this lookup.
                            String hostUserAgent = CacheStore.getString("ua" + HashUtils.hash(UrlUtils.getHost2(currentTab.getUrl())), "");
                            if (!TextUtils.isEmpty(hostUserAgent)) {
                                ua = hostUserAgent;
                            }
                        }
                    } catch (Exception e) {

                    }
                    if (TextUtils.isEmpty(ua)) {
                        // Falls back to the current agent when no cached one exists or the lookup
                        // threw.
                        ua = UserAgents.getCurrentUserAgent();
                        if (FeatureFlags.isMultiCoreMode()) {
                            if (currentTab != null && currentTab.getCoreTag() == CoreType.SYSWEBVIEW.getState()) {
                                ua = BrowserConfig.getInstance().getSystemUserAgent();
                            }
                        }
                    }
                    // The remembered agent type is reselected before the string is applied,
                    // pairing with saveLastUserAgentType in the other branch.
                    UserAgents.selectUserAgent(UserAgents.getLastUserAgentType());
                    setUserAgent(ua);
                    redirectMobileDesktop(currentTab.getUrl(), false);
                } else {
                    UserAgents.saveLastUserAgentType();
                    UserAgents.selectDefaultUserAgent();
                    String finalUrl = currentTab.getUrl();
                    setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.4844.51 Safari/537.36");
                    redirectMobileDesktop(finalUrl, true);
                }
                // Reload only when asked; menu code 5 passes true so the page is fetched again
                // under the new agent.
                if (redirect) {
                    currentTab.reload();
                }
            }
            try {
                // The home page fragment is refreshed even with no tab, using the state after the
                // toggle.
                if (currentPage != null && currentPage instanceof HomeFragment) {
                    ((HomeFragment) currentPage).refreshWebView(UserAgents.isFirefoxUserAgent());
                }
            } catch (Exception e) {

            }
            // Bottom bar item 5 reflects the new state, the same number as the menu code that
            // calls this method.
            if (bottomBar != null) {
                bottomBar.setActive(5, UserAgents.isFirefoxUserAgent());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only the value 1 enables the activity; 0, the default, and any other value keep the
     * in-window layers.
     */
    protected boolean isBookmarkHistoryEnabled() {
        return SettingsStore.getInt("BOOKMARK_HISTORY_COMPONENTv2", 0) == 1;
    }


    /**
     * Goes through getMenuController, so tabManager is read under the activity's lock.
     */
    protected void setUserAgent(String ua) {
        getMenuController().applyUserAgent(ua);
    }


    /**
     * Lets the first onResume only clear this flag, so the loops are restarted only on later
     * resumes.
     */
    protected boolean firstResume = true;
    // Resume 时需要重启 Handler 的标记
    boolean handlersCancelled = false;

    public void onBookmarkRemoved(String title) {
    }

    /**
     * Hides a showing layer and always drops the reference; a null layer returns at once.
     */
    protected void closeHistoryPanel() {
        if (bookmarkLayer == null)
            return;
        if (bookmarkLayer.isLayerShowing()) {
            bookmarkLayer.hideLayer();
        }
        bookmarkLayer = null;
    }

    public void openNewHomeTab(boolean b) {
    }

    /**
     * Both refresh loops stop and DeviceUtil2 is released after the superclass has run its own
     * teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelPendingHandlers();
        DeviceUtil2.getInstance((Activity) activityContext).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Chromium mode leaves every key to the superclass; shortcuts also need the KEYBOARD
        // setting, which defaults to on.
        if (FeatureFlags.isChromiumMode()) {
            return super.onKeyDown(keyCode, event);
        }
        if (SettingsStore.getBoolean("KEYBOARD", true)) {
            // Ctrl is tested before Alt, so a key with both held only matches the Ctrl list. Each
            // match posts a DIFINEDFUC event whose text is one of the numbers runMenuFunction
            // switches on and consumes the key; unmatched keys fall through to the superclass.
            if (event.isCtrlPressed()) {
                // Ctrl+F sends 46, the number runMenuFunction uses for find-in-page.
                if (keyCode == KeyEvent.KEYCODE_F) {
                    EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "46"));
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_N) {
                    EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "13"));
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_R) {
                    EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "11"));
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_D) {
                    EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "47"));
                    return true;
                }
                // Ctrl with Page Up or the up arrow sends 16, the previous-tab code; the down keys
                // send 17 for the next tab.
                if (keyCode == KeyEvent.KEYCODE_PAGE_UP || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "16"));
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "17"));
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_T) {
                    EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "21"));
                    return true;
                }
                // Ctrl+W sends 54, which runMenuFunction uses to delete the selected tab.
                if (keyCode == KeyEvent.KEYCODE_W) {
                    EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "54"));
                    return true;
                }
            } else if (event.isAltPressed()) {
                if (keyCode == KeyEvent.KEYCODE_D) {
                    EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "25"));
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_E) {
                    EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "26"));
                    return true;
                }
                // Alt+F4 moves the task to the background instead of finishing the activity.
                if (keyCode == KeyEvent.KEYCODE_F4) {
                    this.moveTaskToBack(true);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Leaving the foreground stops both loops, raising handlersCancelled if the hulian loop
        // was live.
        super.onPause();
        cancelPendingHandlers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts with auth false so returning does not upload tabs at once; the flag stays set,
        // and in this class only menu code 27 lowers it.
        if (!firstResume) {
            if (handlersCancelled) {
                startHulianRefresh(false);
                startTokenRefresh();
            }
        }
        firstResume = false;
    }

    public void goToHomePage() {
    }

    public void updateToolbar() {
    }

    public void reloadPage() {
    }

    public void reloadTab() {
    }

    public void applySiteUserAgent() {
    }


    /**
     * Runs on the UI thread: shows a waiting dialog, asks the tab for a full-page bitmap, then
     * either shows a failure message or hands the image to the photo screen through
     * ImageCache.Holder.INSTANCE.
     */
    protected void captureLongScreenshot() {
        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WaitDialog.show((AppCompatActivity) activityContext, getString(R.string.capture));
                // TipDialog.dismiss(2000) is called right after showing the wait dialog, and the
                // callback dismisses again when the bitmap arrives.
                TipDialog.dismiss(2000);
                currentTab.captureLongBitmapAsync(new BrowserTab.BitmapCallback() {
                    @Override
                    public void onBitmapCaptured(Bitmap longBitmap) {
                        TipDialog.dismiss();
                        if (longBitmap == null) {
                            // The failure message's OK and cancel both just close it; the OK
                            // listener returns false.
                            MessageDialog.show((AppCompatActivity) activityContext, R.string.tip, R.string.capture_fail).setOkButton(R.string.go).setCancelButton(R.string.cancel).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    return false;
                                }
                            });
                        } else {
                            // The copy is mutable and uses RGB_565, two bytes per pixel with no
                            // alpha; the shared holder keeps it for PageRouter's photo screen,
                            // which receives no other argument.
                            Bitmap longBitmap2 = longBitmap.copy(Bitmap.Config.RGB_565, true);
                            ImageCache.Holder.INSTANCE.bitmap = longBitmap2;
                            PageRouter.startPhotoSortActivityForSingle(activityContext, null);
                        }
                    }
                });
            }
        });

    }

    public boolean pairingCodeRequested = false;
    /**
     * Guards toggleHandleView while the padding animation runs; cleared when the last frame
     * reaches the target, or at once in the collapse path.
     */
    boolean handleAnimating = false;

    /**
     * Switches the screen between its normal state and a lowered state, chosen by bottomLayout's
     * top padding. Nonzero padding collapses back at once; zero padding animates the padding down
     * to half the layout height minus 80 dp over 100 ms, hides the status bar and adds a
     * tap-to-close text view at the top of ll_head. Both the layout and that view post event 32
     * when tapped.
     */
    private void toggleHandleView() {
        if (handleAnimating) {
            return;//避免来回切换
        }
        handleAnimating = true;
        // Padding and height are read before any change, so the target comes from the layout as it
        // is now.
        int paddingtop = bottomLayout.getPaddingTop();
        int height = bottomLayout.getHeight();

        // The old click listener is removed in both directions; only the lowered state sets a new
        // one.
        bottomLayout.setOnClickListener(null);

        // Example: height 2000 px with 80 dp at density 3 (240 px) gives a target of 760 px.
        final int target = paddingtop > 0 ? 0 : height / 2 - DensityUtil.toPx(80);
        // Collapse path: restores zero padding, a transparent background and the status bar, turns
        // item 32 and the hand state off, and removes the handleview child from ll_head.
        if (paddingtop != 0) {
            bottomLayout.setPadding(0, 0, 0, 0);
            bottomLayout.setBackgroundColor(Color.TRANSPARENT);
            handleAnimating = false;
            statusBarView.setVisibility(View.VISIBLE);
            bottomBar.setActive(32, false);
            ResideUtil.getOrCreateInstance((HomeActivity) activityContext).setHandActive(false);
            LinearLayout llHead = (LinearLayout) findViewById(R.id.ll_head);
            llHead.removeView(llHead.findViewById(R.id.handleview));
            return;
        }
        statusBarView.setVisibility(View.GONE);

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "32"));
            }
        });

        // Animates from the current top padding to the target; the background is set black on
        // every frame.
        ValueAnimator factor = ValueAnimator.ofInt(bottomLayout.getPaddingTop(), target).setDuration(100);
        factor.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator value) {
                int padding = (Integer) value.getAnimatedValue();
                bottomLayout.setBackgroundColor(Color.BLACK);
                bottomLayout.setPadding(0, padding, 0, 0);
                // ValueAnimator.ofInt finishes on the end value, so the final frame clears the
                // guard.
                if (padding == target) {
                    handleAnimating = false;
                }
            }
        });
        factor.start();
        // Item 32 and the hand flag are set when the animation starts, not when it ends.
        bottomBar.setActive(32, true);
        ResideUtil.getOrCreateInstance((HomeActivity) activityContext).setHandActive(true);
        ViewGroup llHead = (LinearLayout) findViewById(R.id.ll_head);
        TextView pbyView = new TextView(activityContext);
        pbyView.setText(R.string.click_close_hand);
        pbyView.setPadding(0, 100, 0, 10);
        pbyView.setGravity(Gravity.CENTER_HORIZONTAL);
        pbyView.setBackgroundColor(Color.BLACK);
        // 使用资源中定义的左侧边栏字体颜色
        pbyView.setTextColor(activityContext.getResources().getColor(R.color.left_fonts_color));
        pbyView.setId(R.id.handleview);
        // Inserted at index 0 so the message sits above the rest of ll_head; its handleview id
        // lets the collapse path find and remove it.
        llHead.addView(pbyView, 0);
        pbyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "32"));
            }
        });
    }

    /**
     * With no tab or on the home page it opens ad settings directly. Otherwise it shows two items:
     * ad settings, and either add-to-whitelist or, when the whitelist is on and the host is in it,
     * remove-from-whitelist.
     */
    private void showWhitelistMenu() {
        String host = "";
        if ((currentTab != null && !currentTab.checkIsHomePage())) {

            try {
                host = UrlUtils.getHost2(currentTab.getUrl());
            } catch (Exception e) {
            }
            try {
                String[] names = new String[]{activityContext.getString(R.string.ad_settle), activityContext.getString(R.string.addwhite)};
                String[] strings = names;
                // A failed or empty host leaves the add label in place.
                if (!TextUtils.isEmpty(host))
                    if (AdBlockManager.getInstance().isWhitelistEnabled()) {
                        if (AdBlockManager.getInstance().isWhitelisted(host)) {
                            strings = new String[]{activityContext.getString(R.string.ad_settle), activityContext.getString(R.string.cancel_white)};
                        }
                    }
                BottomMenu.show((AppCompatActivity) activityContext, strings, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Item 0 always opens ad settings.
                        if (index == 0) {
                            ActivityLauncher.openAdSettle(activityContext, 0, "");
                            return;
                        }

                        try {
                            // The host is read again at tap time, so the action uses the page
                            // shown then, which may differ from the page the label was built for.
                            String url = UrlUtils.getHost2(currentTab.getUrl());
                            if (TextUtils.isEmpty(url)) {
                                ToastUtil.showRes(R.string.ad_please_go_web);
                                return;
                            }
                            AdBlockManager adBlockManager = AdBlockManager.getInstance();
                            // Removal needs the whitelist on and the host listed, and default
                            // entries cannot be removed; in every other case the host is added to
                            // both AdBlockManager and the stored WhiteList.
                            if (adBlockManager.isWhitelistEnabled() && adBlockManager.isWhitelisted(url)) {
                                if (adBlockManager.isDefaultWhite(url)) {
                                    ToastUtil.showText(MuctiFuncBaseActivity.this.getString(R.string.no_can_white));
                                    return;
                                }
                                // Removed from WhiteList storage and from AdBlockManager, the
                                // reverse order of the add branch.
                                WhiteList.deleteUrl(url);
                                AdBlockManager.getInstance().removeWhite(url);
                                ToastUtil.showRes(R.string.delete_success);
                            } else {
                                AdBlockManager.getInstance().addWhite(url);
                                new WhiteList(activityContext).insertUrl(url);
                                ToastUtil.showRes(R.string.addsuccess);
                            }
                        } catch (Exception e) {
                            ToastUtil.showRes(R.string.ad_please_go_web);
                        }

                    }
                });
            } catch (Exception e) {
                ToastUtil.showRes(R.string.ad_please_go_web);
            }
            return;
        }
        ActivityLauncher.openAdSettle(activityContext, 0, "");
    }


    /**
     * A missing tab leaves the title empty; the panel shown is SafeUtil's, given that title.
     */
    public void shareCurrentPage() {
        String title = "";
        try {
            title = currentTab.getTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SafeUtil.getInstance(activityContext).showSafePanel(title);
    }

    protected void hideResideMenu() {
        ResideUtil.getOrCreateInstance((HomeActivity) activityContext).dismiss();
    }

    public void setDownloadPath(String type) {

    }

    /**
     * When needhintchuangkouhua is on (the default) and the app cannot draw overlays, it opens the
     * system overlay-permission screen for this package with request code 54 and does not start
     * the window in this call. With the permission, or with the setting off, it starts the tab's
     * tiny screen, or shows a toast when there is no tab. Any exception shows a long toast.
     */
    public void openTinyWindow() {
        try {
            if (SettingsStore.getBoolean("needhintchuangkouhua", true)) {
                if (!Settings.canDrawOverlays(activityContext)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 54);
                } else {
                    if (currentTab != null) {
                        currentTab.startTinyScreen();
                    } else {
                        ToastUtil.showMsg(
                                activityContext, getString(R.string.open_fail_later));
                    }
                }

            } else {
                if (currentTab != null) {
                    currentTab.startTinyScreen();
                } else {
                    ToastUtil.showMsg(
                            activityContext, getString(R.string.open_fail_later));
                }
            }
        } catch (Exception e) {
            ToastUtil.showLong(activityContext, getString(R.string.float_requery));
            e.printStackTrace();
        }


    }


    /**
     * Swaps a leading "m" label for "www" (toward desktop) or "www" for "m" (toward mobile) and
     * asks DataManager to ping the rewritten URL with a RedirectPingCallback. Only hosts with at
     * least two dots qualify: "m.example.com" does, "example.com" does not. Any exception, such as
     * from a null host, is swallowed.
     */
    protected void redirectMobileDesktop(String url, boolean isMobile2Desktop) {
        try {
            String host = UrlUtils.getHost2(url);
            if (host.indexOf(".") != host.lastIndexOf(".")) {
                // A repeat of the last handled URL is skipped.
                if (TextUtils.equals(lastRedirectUrl, url)) {
                    return;
                }
                // 百度网盘
                if (isMobile2Desktop && url.startsWith("https://pan.baidu.com/wap")) {
                    // For the hard-coded wap path the tab stops and, 500 ms later, loads the root
                    // URL stored in lastRedirectUrl, and a repeat while that root is stored
                    // returns. That host's first label is not "m", so the check below then
                    // returns.
                    if (TextUtils.equals(lastRedirectUrl, "https://pan.baidu.com/")) {
                        return;
                    }
                    lastRedirectUrl = "https://pan.baidu.com/";
                    currentTab.stopLoading();
                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentTab.loadUrl(lastRedirectUrl);
                        }
                    }, 500);
                }

                String firstChars = host.substring(0, host.indexOf("."));
                String before = host;
                if (isMobile2Desktop) {
                    if (TextUtils.equals(firstChars, "m")) {
                        host = before.replaceFirst("m.", "www.");
                    } else {
                        return;
                    }
                } else {
                    if (TextUtils.equals(firstChars, "www")) {
                        host = before.replaceFirst("www.", "m.");
                    } else {
                        return;
                    }
                }
                // Recorded before the ping, so a second call for the same URL returns early even
                // while the ping is pending.
                lastRedirectUrl = url;

                String finalUrl = url.replace(before, host);
                DataManager.getInstance().pingUrl(finalUrl, new RedirectPingCallback(this, finalUrl));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs the feature for a numeric menu code; nothing follows the switch, so the break paths end
     * the call. Many codes first close the side menu through ResideUtil, and several web-only
     * features show the ad_please_go_web toast when the current tab is not a web page.
     */
    protected void runMenuFunction(int code) {
        switch (code) {
            case 1:
                openTinyWindow();
                return;
            case 2: {
                int style = SettingsStore.getInt("BOOKHISTORYSTYLEv2", 0);
                // With getBackNoFresh at 0 or below, the tab is blanked with about:blank and its
                // saved URL reopened 800 ms later, with restoringTab raised for that window.
                if (AppPrefs.getBackNoFresh() <= 0) {
                    String url = currentTab.getUrl();
                    restoringTab = true;
                    currentTab.loadUrl("about:blank");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openUrlInTab(url, false);
                            storeValue(url, url);
                            restoringTab = false;
                        }
                    }, 800);
                }
                ResideUtil.getOrCreateInstance((HomeActivity) activityContext).dismiss();
                // On a pad with BOOKHISTORYSTYLEv2 at 0 the wide panel is used; every other case
                // takes the narrow one.
                if (BrowserApp.getInstance().isPad() && style == 0) {
                    openHistoryPanel(true);
                    return;
                }
                openBookmarkHistory();
                return;
            }
            case 3: {
                ResideUtil.getOrCreateInstance((HomeActivity) activityContext).dismiss();
                int style = SettingsStore.getInt("BOOKHISTORYSTYLEv2", 0);
                // Same style rule as code 2, applied to the history popup.
                if (BrowserApp.getInstance().isPad() && style == 0) {
                    openHistoryPopup(true);
                    return;
                }
                openHistoryPopup(false);
                return;
            }
            case 4:
                saveHomeIconScreenshot();
                return;
            case 5:
                switchUserAgent(true);
                return;
            case 6:
                showPopup();
                return;
            case 7:
                ResideUtil.getOrCreateInstance((HomeActivity) activityContext).dismiss();
                showNightModePicker();
                return;
            case 8:
                openDownloads();
                return;
            case 9:
                goToHomePage();
                return;
            case 10:
                showShareSheet();
                return;
            case 11:
                updateToolbar();
                return;
            case 12:
                ResideUtil.getOrCreateInstance((HomeActivity) activityContext).show();
                return;
            case 13:
                openNewHomeTab(true);
                return;
            case 14:
                dismissDialogs();
                return;
            case 15:
                reloadTab();
                return;
            case 16:
                try {
                    int index = ((BrowserView) activityContext).getTabManager().getSelectedIndex();
                    // Previous tab; index 0 wraps to the last tab, at tab count minus 1.
                    if (index > 0) {
                        if (EngineFlags.isAdvancedMode()) {
                            int width = DisplayUtil.getScreenWidth((Activity) activityContext);
                            // Animates from 0 to 2.2 screen widths over 399 ms with deceleration;
                            // the tab view is slid by the value and the overlay is hidden at the
                            // end.
                            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 2.2F * width);
                            animator.setInterpolator(new DecelerateInterpolator());
                            animator.setDuration(399);
                            animator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    try {
                                        TabSwitchOverlay.getInstance(activityContext).hide();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }

                                @Override
                                public void onAnimationStart(Animator animation) {
                                }
                            });
                            dragState = 0;
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    try {
                                        Float animatedValue = (Float) animation.getAnimatedValue();
                                        // Crossing one width sends SELECTPAGE once (dragState 0 to
                                        // 1); passing 1.2 widths moves to state 2.
                                        if (animatedValue > width && dragState == 0) {
                                            dragState = 1;
                                            EventDispatcher.getInstance().send(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, "" + (index - 1)));
                                        } else if (animatedValue > (0.2F + 1.0F) * width) {
                                            if (dragState == 1) {
                                                dragState = 2;
                                            }
                                        }
                                        // In state 2 offset = -width + (value - 1.2 width), so the
                                        // view comes back from the left: with width 1000, value
                                        // 1300 gives -900 and value 2200 gives 0, while in states
                                        // 0 and 1 the offset is the value itself.
                                        Float offset = dragState == 2
                                                ? Float.valueOf(-width + (animatedValue.floatValue() - (0.2F + 1.0F) * width))
                                                : animatedValue;
                                        currentTab.getView().setTranslationX(offset);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            animator.start();
                            return;
                        }
                        // Without advanced mode the tab is selected at once with no slide.
                        EventDispatcher.getInstance().send(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, "" + (index - 1)));
                        return;
                    }
                    EventDispatcher.getInstance().send(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE,
                            "" + (((HomeActivity) activityContext).getTabManager().getAllTabs().size() - 1)));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 17:
                try {
                    int index = ((BrowserView) activityContext).getTabManager().getSelectedIndex();
                    // Next tab; the last index wraps to tab 0.
                    if (index < ((HomeActivity) activityContext).getTabManager().getAllTabs().size() - 1) {
                        if (EngineFlags.isAdvancedMode()) {
                            int width = DisplayUtil.getScreenWidth((Activity) activityContext);
                            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 2.2F * width);
                            animator.setInterpolator(new DecelerateInterpolator());
                            animator.setDuration(399);
                            animator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    try {
                                        TabSwitchOverlay.getInstance(activityContext).hide();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }

                                @Override
                                public void onAnimationStart(Animator animation) {
                                }
                            });
                            dragState = 0;
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    try {
                                        Float animatedValue = (Float) animation.getAnimatedValue();
                                        if (animatedValue > width && dragState == 0) {
                                            dragState = 1;
                                            EventDispatcher.getInstance().send(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, "" + (index + 1)));
                                        } else if (animatedValue > (0.2F + 1.0F) * width) {
                                            if (dragState == 1) {
                                                dragState = 2;
                                            }
                                        }
                                        Float offset = dragState == 2
                                                ? Float.valueOf(-width + (animatedValue.floatValue() - (0.2F + 1.0F) * width))
                                                : animatedValue;
                                        // Same slide as code 16 with the offset negated, so the
                                        // view leaves to the left and comes back from the right.
                                        currentTab.getView().setTranslationX(-offset);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            animator.start();
                            return;
                        }
                        EventDispatcher.getInstance().send(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, "" + (index + 1)));
                        return;
                    }
                    EventDispatcher.getInstance().send(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, "0"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 18:
                showRecentHistoryMenu();
                return;
            case 19:
                // Voice input is skipped entirely in simple mode.
                if (!FeatureFlags.isSimpleMode(activityContext)) {
                    YuYinUtil.getInstance(activityContext).startListening((Activity) activityContext);
                    return;
                }
                break;
            case 20:
                openSearchScreen();
                return;
            case 21:
                hideSearchBar();
                return;
            case 22:
                EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE));
                return;
            case 23:
                if (currentTab != null) {
                    currentTab.scrollTo(0, 0);
                    ToastUtil.showLong(activityContext, getString(com.example.moduledatabase.R.string.web_to_top));
                    return;
                }
                break;
            case 24:
                if (currentTab != null) {
                    // 99999999 serves as a y value past the end of any page.
                    currentTab.scrollTo(0, 99999999);
                    ToastUtil.showLong(activityContext, getString(com.example.moduledatabase.R.string.web_to_bottom));
                    return;
                }
                break;
            case 25:
                try {
                    currentTab.getTitle();
                    currentTab.getUrl();
                    String searchTitle = currentTab.getSearchTitle();
                    if (TextUtils.isEmpty(searchTitle) || TextUtils.equals(searchTitle, "about:blank")
                            || searchTitle.startsWith("data:text/html;charset=utf-8;base64")) {
                        TextUtils.isEmpty(currentTab.getErrorUrl());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Popup search opens whether or not the reads above throw.
                openPopupSearch();
                break;
            case 26:
                openSideMenu();
                return;
            case 27:
                // Stops both loops and lowers handlersCancelled so onResume will not restart them,
                // then releases DeviceUtil2.
                cancelPendingHandlers();
                handlersCancelled = false;
                DeviceUtil2.getInstance((Activity) activityContext).release();
                return;
            case 28:
                // prepare always runs first; the link panel opens only when already linked,
                // otherwise nothing else happens.
                DeviceUtil2.getInstance((Activity) activityContext).prepare();
                if (DeviceUtil2.getInstance((Activity) activityContext).isLinked()) {
                    DeviceUtil2.getInstance((Activity) activityContext).showLinkPanel();
                    return;
                }
                break;
            case 29:
                saveHomeIconScreenshot();
                // The list page opens after 500 ms, the same delay saveHomeIconScreenshot waits
                // before capturing.
                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TabSwitcherPopup.getInstance((Activity) activityContext).showListPage();
                    }
                }, 500);
                return;
            case 30:
                hideResideMenu();
                ((HomeActivity) activityContext).translatePage();
                return;
            case 31:
                if (currentTab.checkIsWeb()) {
                    SafeUtil.getInstance(activityContext).showSafePanel("");
                    return;
                }
                ToastUtil.showRes(R.string.ad_please_go_web);
                return;
            case 32:
                toggleHandleView();
                return;
            case 33:
                setToolbarVisible(true, true);
                return;
            case 34:
                shareCurrentPage();
                return;
            case 35:
                EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.DOINCOGIN, ""));
                return;
            case 36:
                ResideUtil.getOrCreateInstance((HomeActivity) activityContext).getCallBack().openScreenCapture();
                return;
            case 37:
                // Script feature by priority: advanced mode opens user scripts, Chromium mode
                // opens the extensions page in a new tab, SCRIPTMANAGER 0 uses the
                // openScriptManager hook, and any other value starts SupportJSActivity.
                if (EngineFlags.isAdvancedMode()) {
                    PageRouter.openUserScripts(activityContext);
                    return;
                }
                if (FeatureFlags.isChromiumMode()) {
                    ResideUtil.getOrCreateInstance((HomeActivity) activityContext).dismiss();
                    openUrlInTab("chrome://extensions", true);
                    return;
                }
                if (SettingsStore.getInt("SCRIPTMANAGER", 0) == 0) {
                    openScriptManager();
                    ResideUtil.getOrCreateInstance((HomeActivity) activityContext).dismiss();
                    return;
                }
                activityContext.startActivity(new Intent(activityContext, SupportJSActivity.class));
                return;
            case 38:
                ((HomeActivity) activityContext).checkForUpdate(1, true);
                return;
            case 39:
                quitApp();
                return;
            case 40:
                PageRouter.openTranslate(activityContext);
                return;
            case 41:
                ResideUtil.getOrCreateInstance((HomeActivity) activityContext).getCallBack().viewSource();
                return;
            case 42:
                ResideUtil.getOrCreateInstance((HomeActivity) activityContext).getCallBack().showAutoMenu();
                return;
            case 43:
                ResideUtil.getOrCreateInstance((HomeActivity) activityContext).getCallBack().readAloud();
                return;
            case 44:
                getMenuController().openMenu(activityContext);
                return;
            case 45:
                openPowerOrSearchPage();
                return;
            case 46:
                if (currentTab != null && currentTab.checkIsWeb()) {
                    showFindInPage();
                    return;
                }
                ToastUtil.showRes(R.string.ad_please_go_web);
                return;
            case 47:
                clearFocusState();
                return;
            case 48:
                if (EngineFlags.isAdvancedMode()) {
                    applySiteUserAgent();
                    return;
                }
                ResideUtil.getOrCreateInstance((HomeActivity) activityContext).getCallBack().setSiteUserAgent();
                return;
            case 49:
                ResideUtil.getOrCreateInstance((HomeActivity) activityContext).getCallBack().showSavedInputs();
                return;
            case 50:
                showWhitelistMenu();
                return;
            case 51:
                if (currentTab != null && currentTab.checkIsWeb()) {
                    captureLongScreenshot();
                    return;
                }
                ToastUtil.showRes(R.string.ad_please_go_web);
                return;
            case 52:
                if (currentTab != null && currentTab.checkIsWeb()) {
                    // Outside multi-core and Chromium modes the enlarged flag is toggled: turning
                    // it on injects a script adding 3 px to every element's computed font size (16
                    // px becomes 19 px), turning it off reloads the page to drop those inline
                    // sizes. Bottom item 52 shows the new state. Other modes use the zoom panel
                    // hook.
                    if (!FeatureFlags.isMultiCoreMode() && !FeatureFlags.isChromiumMode()) {
                        if (FontSettings.getInstance().isEnlarged()) {
                            currentTab.reload();
                        } else {
                            currentTab.loadJs("(function() {var elements = document.getElementsByTagName('*');for (var i = 0; i < elements.length; i++) {var element = elements[i];var fontSize = parseInt(window.getComputedStyle(element).fontSize); element.style.fontSize = (fontSize + 3) + 'px';}})();");
                        }
                        // The flag flips after the action, so the reload-or-inject choice above
                        // uses the state before the toggle.
                        FontSettings.getInstance().setEnlarged(!FontSettings.getInstance().isEnlarged());
                        if (bottomBar != null) {
                            bottomBar.setActive(52, FontSettings.getInstance().isEnlarged());
                            return;
                        }
                        // Without a bottom bar the flag still flips; only the indicator is
                        // skipped.
                        break;
                    }
                    openZoomPanel();
                    return;
                }
                ToastUtil.showRes(R.string.ad_please_go_web);
                return;
            case 53:
                // A linked device shows the device list; otherwise the link page opens.
                if (DeviceUtil2.getInstance((Activity) activityContext).isLinked()) {
                    DeviceUtil2.getInstance((Activity) activityContext).showDevices();
                    return;
                }
                PageRouter.openDeviceLink((Activity) activityContext);
                return;
            case 54:
                // Deletes the selected tab by sending its index from tabManager.
                EventDispatcher.getInstance().send(new HomeActivityEvent(HomeActivityEvent.Type.DELETETAB, "" + tabManager.getSelectedIndex()));
                return;
            case 55:
                printPage();
                return;
            case 56: {
                // RESORCEXIEYI (default true) gates a consent dialog: OK runs the hook, warns when
                // there is no tab or it is on the home page, and stores false so later calls skip
                // the dialog, while cancel changes nothing. Without the dialog the hook runs at
                // once and the same warning applies.
                if (SettingsStore.getBoolean("RESORCEXIEYI", true)) {
                    MessageDialog.show((AppCompatActivity) activityContext, R.string.tip, R.string.resource_xieyi,
                                    R.string.yunxu, R.string.deny)
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog dialog, View v) {
                                    onAgreementAccepted();
                                    if (currentTab == null || TextUtils.equals(currentTab.getUrl(),
                                            "file:///android_asset/pages/homepage.html")) {
                                        ToastUtil.showMsg(activityContext, activityContext.getString(R.string.please_go_web));
                                    }
                                    SettingsStore.putBoolean("RESORCEXIEYI", false);
                                    return false;
                                }
                            }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog dialog, View v) {
                                    return false;
                                }
                            });
                    return;
                }
                onAgreementAccepted();
                // On a real page nothing more happens; no tab or the home page gets the
                // please_go_web toast.
                if (currentTab != null && !TextUtils.equals(currentTab.getUrl(), "file:///android_asset/pages/homepage.html")) {
                    break;
                }
                ToastUtil.showMsg(activityContext, activityContext.getString(R.string.please_go_web));
                return;
            }
            case 57:
                showAiHelper();
                return;
            case 58:
                try {
                    if (currentTab == null || !currentTab.checkIsWeb()) {
                        ToastUtil.showRes(R.string.ad_please_go_web);
                        return;
                    }
                } catch (Exception e) {
                }
                try {
                    // fullscreenPending blocks a second entry while the view is detached.
                    if (fullscreenPending) {
                        break;
                    }
                    BrowserView host = (BrowserView) activityContext;
                    BrowserConfig.getInstance().setFullscreenState(false, System.currentTimeMillis());
                    // Tab index and view are captured so the restore callback puts the same view
                    // back at the same position and reselects that tab.
                    int tabIndex = host.getTabManager().getSelectedIndex();
                    View webView = host.getCurrentTab().getView();
                    // The view is removed from the content container before attachViewWithTitle
                    // takes it, since an Android view can have only one parent.
                    host.getContentContainer().removeView(webView);
                    ToastUtil.showMsg(activityContext, activityContext.getResources().getString(com.example.modulewebExposed.R.string.infull));
                    fullscreenPending = true;
                    // When the custom view is hidden, the view is re-added at tabIndex, an exit
                    // toast is shown, the tab is reselected by event, the view made visible and
                    // the lock released.
                    host.attachViewWithTitle(webView, new FullscreenController.ContextMenuData() {
                        @Override
                        public void onCustomViewHidden() {
                            try {
                                host.getContentContainer().addView(webView, tabIndex);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ToastUtil.showLong(activityContext, activityContext.getResources().getString(com.example.modulewebExposed.R.string.infullout));
                            EventDispatcher.getInstance().send(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, "" + tabIndex));
                            webView.setVisibility(View.VISIBLE);
                            fullscreenPending = false;
                        }
                    }, "", false);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 59:
                if (currentTab != null && currentTab.checkIsWeb()) {
                    imageListJson = "";
                    currentTab.loadJs("javascript:vellanexBuildImgList_jdichih()");
                    return;
                }
                ToastUtil.showRes(R.string.ad_please_go_web);
                return;
            case 60:
                // Scrolls up by one viewport height with smooth behaviour; code 61 scrolls down by
                // the same amount.
                currentTab.loadJs("window.scrollBy({ top: -window.innerHeight,behavior: 'smooth'});");
                return;
            case 61:
                currentTab.loadJs("window.scrollBy({ top: window.innerHeight,behavior: 'smooth'});");
                return;
            case 62:
                // No stored user message sends a LOGIN event; otherwise LoginActivity is started
                // through a component built from its class name string, with no direct class
                // reference.
                if (UserSession.loadUserMsg() == null) {
                    EventDispatcher.getInstance().send(new HomeActivityEvent(HomeActivityEvent.Type.LOGIN));
                    return;
                }
                activityContext.startActivity(new Intent().setComponent(new android.content.ComponentName(activityContext.getPackageName(), "com.norvanex.moduleuser.ui.activitys.LoginActivity")));
                return;
            case 65:
                // In Chromium mode an empty script is handed to loadJsInPage and the devToolScript
                // field is left alone.
                if (FeatureFlags.isChromiumMode()) {
                    loadJsInPage("");
                    return;
                }
                // An empty field means dev tools are off, so this call turns them on; a non-empty
                // field turns them off by nulling it, with nothing removed from the page.
                if (TextUtils.isEmpty(devToolScript)) {
                    if (EngineFlags.isAdvancedMode()) {
                        // The timestamp query gives each build a different URL. The built script
                        // keeps a promise per canonical URL in window.__CDP_INJECTED, reuses a
                        // matching script tag already in the page, and otherwise appends one, so
                        // running it twice on one page loads the file once.
                        String scriptUrl = UrlConfig.getDevToolsUrl() + "?t=" + TimestampUtil.current();
                        devToolScript = "(()=>{const url='" + scriptUrl
                                + "';const canonical=(new URL(url,location.href)).href;window.__CDP_INJECTED=window.__CDP_INJECTED||{};if(window.__CDP_INJECTED[canonical])return window.__CDP_INJECTED[canonical];const existing=Array.from(document.scripts).find(s=>{try{return s.src&&(new URL(s.src,location.href)).href===canonical}catch(e){return false}});if(existing){const p=new Promise((resolve,reject)=>{if(existing.readyState==='complete'||existing.getAttribute('data-cdp-loaded')==='1')return resolve();existing.addEventListener('load',resolve,{once:true});existing.addEventListener('error',()=>reject(new Error('cdp.js failed to load')),{once:true})});window.__CDP_INJECTED[canonical]=p;return p}const s=document.createElement('script');s.src=canonical;s.async=true;const promise=new Promise((resolve,reject)=>{s.onload=()=>{s.setAttribute('data-cdp-loaded','1');resolve()};s.onerror=()=>reject(new Error('cdp.js failed to load'))});window.__CDP_INJECTED[canonical]=promise;(document.head||document.documentElement).appendChild(s);return promise})();";
                        ToastUtil.showLong(activityContext, getString(R.string.devtool_open));
                        loadJsInPage(devToolScript);
                        return;
                    }
                    // Other modes fetch the script text; the callbacks post to the UI thread for
                    // toasts and injection.
                    DataManager.getInstance().fetchDevToolScript(new DataManager.DataCallback() {
                        @Override
                        public void onFail() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showLong(activityContext, getString(R.string.devtool_open_fail));
                                }
                            });
                        }

                        @Override
                        public void onSuccess(Object result) {
                            if (result != null) {
                                String script = result.toString();
                                // Stored at once, so the next code 65 sees dev tools on and turns
                                // them off.
                                devToolScript = script;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showLong(activityContext, getString(R.string.devtool_open));
                                        loadJsInPage(script);
                                    }
                                });
                                return;
                            }
                            // A null result is handled like a failure and leaves the field empty.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showLong(activityContext, getString(R.string.devtool_open_fail));
                                }
                            });
                        }
                    });
                    return;
                }
                ToastUtil.showLong(activityContext, getString(R.string.devtools_closed));
                devToolScript = null;
                return;
            case 66:
                // Starts SuperDlnaActivity directly.
                activityContext.startActivity(new Intent(activityContext, com.norvanex.moduledlnarenderer.SuperDlnaActivity.class));
                return;
            default:
                // Unlisted codes, such as 63 and 64, do nothing.
                break;
        }
    }
}
