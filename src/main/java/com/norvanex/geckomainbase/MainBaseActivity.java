/*
 * Hosts the browser's main screen on top of HomeActivity and connects it to the Gecko engine. It
 * builds the shared GeckoRuntime from stored settings, keeps the built-in extensions installed or
 * switched off, and acts as the ExtensionDelegate host for add-on buttons, popups, new-tab and
 * update-tab requests, context menus and downloads. Page notifications go from the runtime's
 * notification delegate into notificationMap and the tag and id maps, then to the tray. They come
 * back through notificationClickReceiver or onNewIntent, which clear those maps and call
 * cancelNotification. onPause and onResume work as a pair: the first saves page inputs, may start
 * a tiny-screen keep-alive and a background service, and records backgroundTime; the second undoes
 * these and may restart the process after a long absence.
 */
package com.norvanex.geckomainbase;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import browser.ui.activities.CompatStatusBarActivity;
import browser.ui.activities.HomeActivity;
import browser.ui.activities.MuctiFuncBaseActivity;
import browser.ui.activities.SplashHelper;
import browser.ui.activities.settle.PlugSettleActivity;
import browser.utils.ResideUtil;
import browser.utils.ResideUtilImpl;
import browser.view.CustomFullPlayerView;

import com.example.modulewebExposed.views.MutiWebYjSearchView;
import com.pelvivel.thread.GeekThreadPools;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.SettleBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulebase.views.GestureLayout;
import com.norvanex.modulemain.BrowserApp;
import com.norvanex.modulewebgecko.GeckoWebEngine;

import custom.YjWebView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.gecko.util.ThreadUtils;
import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.ContentBlocking;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoRuntimeSettings;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoView;
import org.mozilla.geckoview.GeckoWebExecutor;
import org.mozilla.geckoview.Image;
import org.mozilla.geckoview.MediaSession;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;
import org.mozilla.geckoview.WebNotification;
import org.mozilla.geckoview.WebNotificationDelegate;
import org.mozilla.geckoview.WebRequest;

import custom.AccountManagerUtil;
import unnamed.ActivityContextProvider;
import unnamed.AppSettings;
import unnamed.AutofillLoginStorage;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.BottomBarView;
import unnamed.BottomThemeEnum;
import unnamed.BrowserBridge;
import unnamed.BrowserUtils;
import unnamed.CancelGeckoClickListener;
import unnamed.CloseDialogReceiverTask;
import unnamed.CrxInstaller;
import unnamed.DisplayCutoutHelper;
import unnamed.DownloadSnackBar;
import app.browser.delegate.ExtensionDelegate;
import unnamed.ExtensionDisabler;
import unnamed.ExtensionInstallConsumer;
import unnamed.ExtensionManager;
import unnamed.ErrorDispatcher;
import unnamed.FilePromptHolder;
import app.web.FileUtils;
import unnamed.FoxOutInitializer;
import unnamed.GeckoExtensionListLoader;
import unnamed.GeckoExtensionLoader;
import unnamed.GeckoPromptDelegate;
import unnamed.GsonProvider;
import unnamed.BookmarkBridge;
import unnamed.HeightResetAnimatorListener;
import unnamed.HomeKeyListener;
import custom.FirefoxSyncManager;
import unnamed.IncognitoModeSheet;
import unnamed.HomeProgressListener;
import unnamed.WebMessageHandler;
import unnamed.KeyValueStore;
import unnamed.LocalFileServer;
import unnamed.MenuHeightUpdateListener;
import unnamed.MiscUtils3;
import unnamed.NotificationPermissions;
import unnamed.Notifier2;
import unnamed.OnUpdateCallback;
import unnamed.OpenTabClickListener;
import unnamed.OpenTransExtensionRemover;
import unnamed.PackageChecks;
import com.norvanex.modulecolorful.MainCtrolView.TopView.AbstractTopView;
import unnamed.PlugIconCallback;
import unnamed.PlugIconLoadTask;
import unnamed.PlugMenuItem;
import unnamed.ProcessRestarter;
import unnamed.WebNotificationShower;
import unnamed.LocaleUtils2;
import unnamed.ShowViewRunnable2;
import app.prefs.events.TabManager2;
import unnamed.CloudClient;
import unnamed.HomeViewContract;
import unnamed.PlayerManager;
import unnamed.TabSelectionCallback;
import unnamed.ToastUtils;
import unnamed.TrackerHosts;
import unnamed.TreeMenuView;
import unnamed.UrlUtils;
import unnamed.UserAgentManager;
import unnamed.MmkvPrefs;
import unnamed.WebChromeClient2;
import app.browser.web.BrowserTab;
import unnamed.WebViewType;
import app.browser.web.WebViewWrapper;
import androidx.core.app.NotificationCompat;
import org.greenrobot.eventbus.EventBus;

public class MainBaseActivity extends HomeActivity implements ExtensionDelegate.ExtensionHost {
    /**
     * Passed as the redirect argument when handleDownload hands a URL straight to the parent, and
     * used as the default when PLUGMSGCOUNT is read in buildPlugMenu; its value is zero.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Hidden background session made by createBackgroundSession. loadInBackgroundSession reuses it
     * once it exists, setExtensionTabActive marks it for extensions, and onDestroy closes it. It
     * is a different session from the current tab's, which getSession returns.
     */
    public TabSession tabSession;
    public LinearLayout zoomRoot;
    /**
     * Set by autoOpenPlugMenu when it freezes extensions. While it is set, onResume unfreezes them
     * and delays the 30-minute extension disabling by 2 s. onPause clears it unless the activity
     * is stopping.
     */
    public boolean pendingPlugMenu;
    /**
     * Created lazily in onPause to time the tiny-screen keep-alive. onResume drops all of its
     * callbacks, so a return within the 500 ms check cancels the keep-alive before it starts.
     */
    public Handler lifeHandler;
    /**
     * Copy of the last external launch intent that onNewIntent saw, re-aimed at this class with
     * new-task and clear-task flags. onResume replays it through the process restart only if it is
     * at most 10 s old, and clears it on every resume.
     */
    public Intent resumeIntent;
    /**
     * Extension delegate made once by initExtensionDelegate. Its actionList holds one entry per
     * add-on button and feeds the plug panel, the side-menu card, clickPlugEntryOnUi and
     * removeExtensionMenus. Several methods read it without a null check, so it must exist before
     * they run.
     */
    public ExtensionDelegate plugMenuModel;
    /**
     * Session of the current extension action popup. openActionPopup closes the previous one
     * before it asks for a new one.
     */
    public TabSession navSession;
    /**
     * The open extension popup, if any. While it shows, options pages load into it,
     * autoOpenPlugMenu does nothing, and an extension's new-tab request first dismisses it.
     */
    public WebExtensionPopup popupDialog;
    /**
     * URLs that handleDownload has already fetched once. A second request for the same URL skips
     * the fetch and goes straight to the parent handler. The set is never trimmed and lives as
     * long as the activity.
     */
    public HashSet<String> fetchedUrls;
    /**
     * Built in onCreate from a runnable and a 1000 ms value. onBrowserAction calls fire on it each
     * time an add-on reports its action, which leads to the icon refresh held in that runnable.
     */
    public Notifier2 startupTask;
    /**
     * New-tab request from an extension while it waits on the snack bar. A newer request cancels
     * the older one, so at most one waits at a time.
     */
    public GeckoResult<GeckoSession> pendingTabResult;
    /**
     * Update-tab request while it waits on the snack bar. A newer request completes the older one
     * with DENY, the Open button completes it with ALLOW, and dismissing the bar completes it with
     * DENY. Each path then sets the field back to null.
     */
    public GeckoResult<AllowOrDeny> pendingUpdateResult;
    /**
     * Intent of the service started by startKeepAliveService. onResume stops that service and
     * clears the field, so the service runs only while the app is in the background.
     */
    public Intent serviceIntent;
    /**
     * Extension card inflated into the side menu's ll_plug by buildPlugMenu. animateMenuHeight
     * measures it, and the delayed runnable in buildPlugMenu resets its height.
     */
    public View plugMenuView;
    /**
     * First-run plug guide stub. Once onBrowserAction has inflated it, the non-null value stops it
     * from being inflated again; hidePlugGuide hides it.
     */
    public ViewStub guideStub;
    /**
     * Handler given to ThreadUtils.sGeckoHandler when none was set before runtime creation.
     * onDestroy drops its pending callbacks.
     */
    public Handler geckoHandler;
    /**
     * Callback of the current fullscreen custom view. onFullscreenBackPressed calls
     * onCustomViewHidden on it so the page leaves its fullscreen state.
     */
    public WebChromeClient2.CustomViewCallback customViewCallback;
    /**
     * Plug panel instance. resetPlugPanel and the card's more button assign it,
     * removeExtensionMenus refreshes it, and onDestroy clears the PlugPanel singleton only when it
     * is set.
     */
    public PlugPanel homeMenuHelper;
    /**
     * Set when the player's rotate control locks landscape, and cleared when it returns to
     * portrait. When set, exitFullscreen forces portrait and then unspecified, so the screen
     * leaves landscape.
     */
    public boolean orientationLocked = false;
    /**
     * Time barVisible was last sampled. The starting value of -1 makes the first enterFullscreen
     * always sample, because any current time minus -1 is at least 1000 ms.
     */
    public long lastBarCheckTime = -1L;
    /**
     * Whether the bottom bar was visible when fullscreen began. exitFullscreen uses it to choose
     * the content margins and to decide whether to show the bar again.
     */
    public boolean barVisible = true;
    /**
     * Read by the keep-alive check in onPause when the home-key listener mode is on. A false value
     * counts as the page being in the background.
     */
    public boolean homeVisible = false;
    /**
     * onPause unregisters its receiver and onResume registers it again. When it is null, onResume
     * runs CloseDialogReceiverTask on the pool instead.
     */
    public HomeKeyListener homeKeyListener = null;
    /**
     * Limits reloads after a user-agent switch in onUrlChanged. It is cleared when a reload starts
     * and set again 1.5 s later, so at most one such reload happens per 1.5 s.
     */
    public boolean uaSwitchAllowed = true;
    /** The extension context-menu tree while it is shown (set by the screen that shows it). */
    public TreeMenuView treeMenu;
    /** Pages that handle the context menu themselves; while any is set no menu is shown. */
    public final ArrayList<String> contextMenuTargets = new ArrayList<>();
    /** The dialog the home key opens while it is shown. */
    public android.app.Dialog homeDialog;
    /** A view floating over the page; hidden while a full-screen view is shown. */
    public View floatingView;

    public View getFloatingView() {
        return floatingView;
    }

    /** The current tab while it shows the built-in home page, else null. */
    public View getHomeView() {
        BrowserTab tab = currentTab;
        return tab instanceof View && tab.checkIsHomePage() ? (View) tab : null;
    }

    /** The host whose setMode applies the incognito level (0 off) to the tabs. */
    public final unnamed.BrowserBridge getIncognitoHelper() {
        return this;
    }

    /**
     * Reports gestureLock, which enterFullscreen sets and exitFullscreen clears, so page scaling
     * is reported off while the fullscreen video overlay is in use.
     */
    @Override
    public boolean isScaleDisabled() {
        return gestureLock;
    }
    /**
     * Set by the player's attachCanControl just before the video-check script runs in the current
     * tab.
     */
    CustomFullPlayerView.CanControlCallBack videoTagListener;
    /**
     * Set once extensions have been frozen during runtime setup. The next onUrlChanged unfreezes
     * them and clears the flag.
     */
    public boolean pendingPlugRefresh = false;
    /**
     * Maps a notification tag to its system id, so a page notification with a known tag replaces
     * its earlier tray entry instead of adding a second one.
     */
    public final HashMap<String, Integer> notificationTagIds = new HashMap<>();
    /**
     * Next free notification id, shared by page notifications and group summaries. Starting at 100
     * means this counter never hands out ids 0 to 99.
     */
    public int notificationIdCounter = 100;
    /**
     * Makes sure the yujianplug channel is created once per activity instance. postGroupSummary
     * also posts on that channel, so it relies on a page notification having run first.
     */
    public boolean channelCreated = false;
    /**
     * Cache from an extension's moz-extension host to its name. resolveNotificationIcon checks it
     * before it asks the runtime for the extension list.
     */
    public final HashMap<String, String> extensionNames = new HashMap<>();
    /**
     * Maps a system id to its group tag. cancelNotification removes the entry and uses the tag to
     * find the group summary.
     */
    public final HashMap<Integer, String> notificationIdTags = new HashMap<>();
    /**
     * Maps a group tag to the id of its summary notification. postGroupSummary fills it, and
     * cancelNotification removes the entry when it cancels the summary.
     */
    public final HashMap<String, Integer> notificationTagIdMap = new HashMap<>();
    /**
     * Whether notificationClickReceiver is registered; onDestroy unregisters it only when this is
     * set, then clears it.
     */
    public boolean receiverRegistered = false;
    /**
     * Handles a broadcast for a page notification identified by its web_notification_id extra. It
     * tells the page the notification was dismissed and removes its group summary when no other
     * notification of the group remains. A missing extra gives -1, which matches no entry and no
     * tag.
     */
    public final BroadcastReceiver notificationClickReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                int notificationId = intent.getIntExtra("web_notification_id", -1);
                // Removing first means a second broadcast for the same id finds nothing, so
                // dismiss runs once and only cancelNotification repeats.
                WebNotification webNotification = notificationMap.remove(Integer.valueOf(notificationId));
                if (webNotification != null) {
                    // Untagged notifications are never put in notificationTagIds, so only tagged
                    // ones need removing there.
                    if (!TextUtils.isEmpty(webNotification.tag)) {
                        notificationTagIds.remove(webNotification.tag);
                    }
                    webNotification.dismiss();
                }
                cancelNotification(notificationId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    // keeps at most 100 pending web notifications
    public final LinkedHashMap<Integer, WebNotification> notificationMap = new LinkedHashMap<Integer, WebNotification>() {
        // LinkedHashMap calls this after each put. Returning true once the size passes 100 drops
        // the oldest-inserted entry, so the 101st distinct id evicts the first one.
        @Override
        public boolean removeEldestEntry(Map.Entry<Integer, WebNotification> entry) {
            return size() > 100;
        }
    };
    public boolean canLoadHome = true;
    /**
     * Set by requestTabCreate. While it is set, onNewTab cancels extension tab requests instead of
     * opening them.
     */
    public boolean creatingTab = false;
    /**
     * Makes initGecko set the runtime up only once. Later calls just run the callback.
     */
    public boolean geckoInitialized = false;
    /**
     * Time of the last pause, in milliseconds. onResume disables unwanted extensions when more
     * than 1,800,000 ms (30 minutes) have passed; zero means the activity has not paused yet.
     */
    public long lastPauseTime = 0L;
    /**
     * Worked out and used up within onResume. It becomes true when the app stayed in the
     * background longer than BACKAUTOCLOSE minutes.
     */
    public boolean autoCloseDue = false;
    /**
     * When resumeIntent was stored; -1 means no intent is stored.
     */
    public long intentTime = -1L;
    /**
     * When the app went idle in the background, set by startKeepAliveService. onResume compares it
     * with BACKAUTOCLOSE and then resets it to -1.
     */
    public long backgroundTime = -1L;
    public String postMessageKey = null;
    /** The last URL an extension asked to download (DownloadDelegateImpl skips a repeat). */
    public String pendingUrl2 = null;
    /**
     * Counter behind nextSessionId. The pre-increment makes the first id 1.
     */
    public int downloadSessionId = 0;

    /** A new id for each download an extension starts. */
    public int nextSessionId() {
        return ++downloadSessionId;
    }
    /**
     * Creation time in whole seconds since the epoch, divided as a long and then narrowed to int.
     */
    public int createTimeSeconds = (int) (System.currentTimeMillis() / 1000L);
    /**
     * Last action reported by onBrowserAction. updateActionIcon draws its icon, and the startup
     * task checks it before refreshing icons.
     */
    public WebExtension.Action browserAction = null;

    /**
     * Static bridge that lets helper classes call the parent's enterFullscreen in landscape. It
     * skips this class's override and so adds no player overlay.
     */
    public static void superEnterLandscape(MainBaseActivity mainActivity, View view,
            WebChromeClient2.CustomViewCallback callback) {
        mainActivity.superEnterFullscreen(view, callback, "landscape", true);
    }

    /**
     * Finds which extension posted a notification by taking the first moz-extension URI with a
     * host among origin, source and imageUrl. With no such host it shows the notification with no
     * name, and a cached name shows at once. Otherwise the runtime lists its extensions and
     * ExtensionListConsumer or ErrorDispatcher finish the job, so the notification appears later.
     */
    public static void resolveNotificationIcon(MainBaseActivity mainActivity, WebNotification notification,
            WebNotificationShower holder) {
        HashMap<String, String> names = mainActivity.extensionNames;
        String[] sources = {notification.origin, notification.source, notification.imageUrl};
        String host = null;
        for (String source : sources) {
            if (source != null) {
                Uri uri = Uri.parse(source);
                if ("moz-extension".equals(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost())) {
                    host = uri.getHost();
                    break;
                }
            }
        }
        if (host == null) {
            holder.showNotification(null);
            return;
        }
        if (names.containsKey(host)) {
            holder.showNotification(names.get(host));
            return;
        }
        // Any exception here still shows the notification with no name, so it is not lost.
        try {
            ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime()).getWebExtensionController().list()
                    .accept(new unnamed.ExtensionListConsumer(mainActivity, holder, host),
                            new ErrorDispatcher(mainActivity, holder));
        } catch (Exception e) {
            e.printStackTrace();
            holder.showNotification(null);
        }
    }

    /**
     * Posts or refreshes the summary notification of a group on the yujianplug channel. The first
     * time a group is seen, its summary id comes from notificationIdCounter and is stored; later
     * calls reuse it, so repeated calls update one tray entry. cancelNotification removes it
     * later.
     */
    public static void postGroupSummary(MainBaseActivity mainActivity, String group) {
        HashMap<String, Integer> summaryIds = mainActivity.notificationTagIdMap;
        Integer summaryId = summaryIds.get(group);
        if (summaryId == null) {
            summaryId = mainActivity.notificationIdCounter++;
            summaryIds.put(group, summaryId);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mainActivity, "yujianplug");
        builder.setContentTitle(mainActivity.getString(R.string.from_plug_tip));
        builder.setSmallIcon(R.mipmap.icon_app);
        builder.setGroup(group);
        builder.setGroupSummary(true);
        builder.setGroupAlertBehavior(2);
        // Only-alert-once keeps a refresh of the same summary from alerting again, and turning
        // auto-cancel off keeps the summary when it is tapped.
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(false);
        Notification notification = builder.build();
        mainActivity.getSystemService(NotificationManager.class).notify(summaryId.intValue(), notification);
    }

    /**
     * Animates the card's height from beginHeight to its natural height over 500 ms while the side
     * menu shows. Measuring with UNSPECIFIED specs on both axes gives the height the content
     * wants, for example a rise from 120 px to 380 px. Each frame goes to MenuHeightUpdateListener
     * and the end goes to HeightResetAnimatorListener.
     */
    public static void animateMenuHeight(MainBaseActivity mainActivity, int beginHeight) {
        if (ResideUtil.getOrCreateInstance((HomeActivity) mainActivity.activity).isShowing()) {
            int mMeasuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int mMeasuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mainActivity.plugMenuView.measure(mMeasuredWidth, mMeasuredHeight);
            ValueAnimator va = ValueAnimator.ofInt(beginHeight, mainActivity.plugMenuView.getMeasuredHeight());
            va.setDuration(500L);
            va.addUpdateListener(new MenuHeightUpdateListener(mainActivity));
            va.addListener(new HeightResetAnimatorListener(mainActivity));
            va.start();
        }
    }

    /**
     * One of four static bridges that send a URL to the parent's download handler with 0
     * redirects. They skip this class's override and so skip its prefetch.
     */
    public static void handleDownloadDefault(MainBaseActivity mainActivity, String url) {
        mainActivity.superHandleDownload(0, url);
    }

    public static void handleDownloadOnEmptyBody(MainBaseActivity mainActivity, String url) {
        mainActivity.superHandleDownload(0, url);
    }

    public static void handleDownloadOnSaveError(MainBaseActivity mainActivity, String url) {
        mainActivity.superHandleDownload(0, url);
    }

    /**
     * Used as the fetch error callback in handleDownload, so a failed prefetch still reaches the
     * normal download path.
     */
    public static void handleDownloadOnFetchError(MainBaseActivity mainActivity, String url) {
        mainActivity.superHandleDownload(0, url);
    }

    /**
     * Sends a GOREAD message with the night-mode flag to the extension behind the newest view of
     * the current tab. It then posts message 55 with arg1 1 after 800 ms. This runs only when that
     * view is a Gecko engine. A tab that is not a YjWebView, or an empty view list, throws and is
     * swallowed.
     */
    public static void sendReadModeMessage(MainBaseActivity mainActivity) {
        try {
            ArrayList<WebViewWrapper> views = ((YjWebView) mainActivity.currentTab).mViewList;
            int size = views.size();
            WebViewWrapper tempView = views.get(size - 1);
            for (int i = 0; i < size; i++) {
            }
            if (tempView instanceof GeckoWebEngine) {
                GeckoWebEngine geckoWebEngine = (GeckoWebEngine) tempView;
                try {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("type", "GOREAD");
                        json.put("night",
                                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode());
                        geckoWebEngine.sendToExtension(json, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.arg1 = 1;
                message.what = 55;
                mainActivity.uiHandler.sendMessageDelayed(message, 800L);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first search by menuId. Each item is checked before its children, so a match higher up
     * wins over a deeper one. A null child list is skipped, and the result is null when nothing
     * matches.
     */
    public static PlugMenuItem findMenuItem(String menuId, ArrayList<PlugMenuItem> list) {
        for (PlugMenuItem t : list) {
            if (TextUtils.equals(menuId, t.menuId))
                return t;
            ArrayList<PlugMenuItem> children = t.children;
            if (children != null) {
                PlugMenuItem result = findMenuItem(menuId, children);
                if (result != null)
                    return result;
            }
        }
        return null;
    }

    /**
     * Tells an intent that carries something to open apart from a plain launcher start. Null and
     * MAIN with LAUNCHER give false. A listed action (view, send, send multiple, search, web
     * search, process text, or a screen_ prefix) gives true. Otherwise any data, clip data or one
     * of the four extras counts. Example: ACTION_VIEW with an https URI gives true, and a bare
     * MAIN intent gives false.
     */
    public static boolean isExternalLaunchIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        // Checked before the data tests, so a launcher start that carries data still counts as an
        // internal start.
        if (TextUtils.equals(Intent.ACTION_MAIN, intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            return false;
        }
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)
                && (action.startsWith("screen_")
                || TextUtils.equals(action, Intent.ACTION_VIEW)
                || TextUtils.equals(action, Intent.ACTION_SEND)
                || TextUtils.equals(action, Intent.ACTION_SEND_MULTIPLE)
                || TextUtils.equals(action, Intent.ACTION_SEARCH)
                || TextUtils.equals(action, Intent.ACTION_WEB_SEARCH)
                || TextUtils.equals(action, Intent.ACTION_PROCESS_TEXT))) {
            return true;
        }
        return intent.getData() != null
                || intent.getClipData() != null
                || intent.hasExtra("programstring")
                || intent.hasExtra("query")
                || intent.hasExtra(Intent.EXTRA_TEXT)
                || intent.hasExtra(Intent.EXTRA_PROCESS_TEXT);
    }

    /**
     * Marks the background session as the active extension tab or not. Without a background
     * session it does nothing, and runtime errors are logged.
     */
    @Override
    public final void setExtensionTabActive(boolean active) {
        try {
            if (tabSession != null) {
                ((GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime).getWebExtensionController()
                        .setTabActive(tabSession, active);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs an extension package from a URL while AUTOCRX is on (the default) and shows a wait
     * dialog first. When AUTOCRX is off, the request is dropped without any message.
     */
    @Override
    public final void installCrxFromUrl(String url) {
        if (MmkvPrefs.getBoolean("AUTOCRX", true)) {
            WaitDialog.show(activity, "loading...");
            CrxInstaller.installAsync(url, false, activity, null);
        }
    }

    /**
     * Covers the Gecko view until its first paint before the parent prepares. The color argument
     * -1 is 0xFFFFFFFF, opaque white, so the view shows white until the page paints.
     */
    @Override
    public final void prepareFirstPaint() {
        GeckoView geckoView = (GeckoView) BaseApplication.getAppContext().getGeckoView();
        if (geckoView != null)
            geckoView.coverUntilFirstPaint(-1);
        super.prepareFirstPaint();
    }

    /**
     * Merges one context-menu entry from an extension into plugMenuItems, grouped by the site that
     * sent it. Only type normal is kept, and an entry whose contexts include frame is dropped. A
     * site's first entry becomes a top item. Its next top-level entry turns that item into a
     * submenu holding both, and later entries replace children with the same title. Synchronized,
     * so concurrent calls cannot interleave on plugMenuItems; an open menu is refreshed on the UI
     * thread.
     */
    @Override
    public final synchronized void addPlugContextMenu(String siteWhenClick, JSONObject jsonObject) throws Exception {
        if (plugMenuItems == null)
            plugMenuItems = new ArrayList<>();
        String menuId = jsonObject.getString("yujianmenuId");
        String title = jsonObject.getString("title");
        // A missing type counts as normal; any other type returns before anything is stored.
        String type = jsonObject.has("type") ? jsonObject.getString("type") : "normal";
        if (!TextUtils.equals(type, "normal"))
            return;
        ArrayList<String> contexts = new ArrayList<>();
        if (jsonObject.has("contexts")) {
            JSONArray jsonArray = jsonObject.getJSONArray("contexts");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String menuContext = jsonArray.getString(i);
                    // Lower-cased with Locale.ROOT, so Frame or FRAME match too. One frame context
                    // drops the whole entry, even if other contexts are listed.
                    if (TextUtils.equals(menuContext.toLowerCase(Locale.ROOT), "frame"))
                        return;
                    contexts.add(menuContext);
                }
            }
        }
        // The icon is cached under the extension folder's img/menus as the md5Hex of its base64
        // text plus .png. The same icon is written once, and a changed icon gets a new file name.
        if (jsonObject.has("base64")) {
            String base64 = jsonObject.getString("base64");
            String deskPath = FileUtils.getCrxDir() + "/img/menus";
            File desk = new File(deskPath);
            if (!desk.exists())
                desk.mkdirs();
            String fileName = MiscUtils3.md5Hex(base64) + ".png";
            String filePath = deskPath + "/" + fileName;
            File desFile = new File(filePath);
            if (!desFile.exists()) {
                FileUtils.saveBase64ToFile(base64, deskPath, fileName);
            }
        }

        // -1 marks a top-level entry with no parent.
        int parentVellanexId = -1;
        if (jsonObject.has("parentVellanexId")) {
            parentVellanexId = jsonObject.getInt("parentVellanexId");
        }
        // index counts the top items before the site's item. It is passed to ExtensionNameUpdater
        // when that item becomes a submenu.
        int index = 0;
        PlugMenuItem siteItem = null;
        Iterator<PlugMenuItem> it = plugMenuItems.iterator();
        while (it.hasNext()) {
            PlugMenuItem item = it.next();
            if (TextUtils.equals(siteWhenClick, item.site)) {
                siteItem = item;
                break;
            }
            index++;
        }

        // First entry from this site: it is stored as a plain item with its own title and id, and
        // has no children yet.
        if (siteItem == null) {
            siteItem = new PlugMenuItem();
            plugMenuItems.add(siteItem);
            siteItem.site = siteWhenClick;
            siteItem.title = title;
            siteItem.menuId = menuId;
        } else {
            ArrayList<PlugMenuItem> childs = siteItem.children;
            // A top-level entry with the same title as the site item only replaces the stored
            // menuId.
            if (parentVellanexId == -1) {
                if (TextUtils.equals(siteItem.title, title)) {
                    siteItem.menuId = menuId;
                    return;
                }
                // Already a submenu: a child with the same title is removed and the new entry is
                // added at the end, so a re-sent entry moves to the bottom with its new id.
                if (childs.size() != 0) {
                    Iterator<PlugMenuItem> its = childs.iterator();
                    while (its.hasNext()) {
                        PlugMenuItem child = its.next();
                        if (TextUtils.equals(child.title, title)) {
                            childs.remove(child);
                            break;
                        }
                    }
                    PlugMenuItem newItem = new PlugMenuItem();
                    newItem.site = siteWhenClick;
                    newItem.title = title;
                    newItem.menuId = menuId;
                    childs.add(newItem);
                } else {
                    // the single entry becomes the first child of a new submenu
                    PlugMenuItem firstChild = new PlugMenuItem();
                    firstChild.site = siteItem.site;
                    firstChild.title = siteItem.title;
                    firstChild.menuId = siteItem.menuId;
                    childs.add(firstChild);
                    PlugMenuItem secondChild = new PlugMenuItem();
                    secondChild.site = siteItem.site;
                    secondChild.title = title;
                    secondChild.menuId = menuId;
                    childs.add(secondChild);
                    // The rename runs on the UI thread with the item's position in the top list.
                    runOnUiThread(new ExtensionNameUpdater(index, this, siteWhenClick));
                    // After this, no parent number can equal the site item's empty id, so later
                    // entries that name a parent are looked up with findMenuItem among the
                    // children.
                    siteItem.menuId = "";
                }
            } else {
                // The parent is either the site item itself, matched by comparing the number as a
                // string, or a descendant found by findMenuItem. If neither matches, or the parent
                // has no child list, the entry is dropped.
                ArrayList<PlugMenuItem> parentChilds = null;
                if (TextUtils.equals(parentVellanexId + "", siteItem.menuId)) {
                    parentChilds = childs;
                } else {
                    PlugMenuItem parentItem = findMenuItem(parentVellanexId + "", childs);
                    if (parentItem != null) {
                        parentChilds = parentItem.children;
                    }
                }
                if (parentChilds != null) {
                    Iterator<PlugMenuItem> its = parentChilds.iterator();
                    while (its.hasNext()) {
                        PlugMenuItem child = its.next();
                        if (TextUtils.equals(child.title, title)) {
                            parentChilds.remove(child);
                            break;
                        }
                    }
                    PlugMenuItem newItem = new PlugMenuItem();
                    newItem.site = siteWhenClick;
                    newItem.title = title;
                    newItem.menuId = menuId;
                    parentChilds.add(newItem);
                }
            }
        }
        // Pushes to the menu only while one is shown. The field is read again inside the runnable
        // because it may be cleared before the runnable runs.
        if (treeMenu != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TreeMenuView menu = treeMenu;
                    if (menu != null)
                        menu.setItems(plugMenuItems);
                }
            });
        }
    }

    /**
     * Copies the font settings to the live runtime. With fontsizewhithsys on (the default), Gecko
     * follows the system text scale with font inflation. Otherwise inflation is off and fontsizev2
     * becomes the size factor, so 1.2 enlarges text by 20%. Errors, such as a runtime that is not
     * ready, are logged.
     */
    @Override
    public final void applyFontSettings() {
        try {
            boolean autoFont = KeyValueStore.kv.decodeBool("fontsizewhithsys", true);
            GeckoRuntime geckoRuntime = (GeckoRuntime) getGeckoRuntime();
            GeckoRuntimeSettings geckoRuntimeSettings = geckoRuntime.getSettings();
            if (autoFont) {
                geckoRuntimeSettings.setAutomaticFontSizeAdjustment(true);
                geckoRuntimeSettings.setFontInflationEnabled(true);
            } else {
                float fontSize = KeyValueStore.kv.decodeFloat("fontsizev2", 1.f);
                geckoRuntimeSettings.setFontInflationEnabled(false);
                if (fontSize == 1.f) {
                    geckoRuntimeSettings.setAutomaticFontSizeAdjustment(false);
                    geckoRuntimeSettings.setFontSizeFactor(1.f);
                } else {
                    geckoRuntimeSettings.setAutomaticFontSizeAdjustment(false);
                    geckoRuntimeSettings.setFontSizeFactor(fontSize);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes enterFullscreen. It shows the floating view again, unlocks gestures, restores
     * margins, bars and padding, removes the player overlay and puts brightness back, resets
     * orientation and cutout mode, and clears the immersive flags. 300 ms later it posts message
     * 55 with the current URL. In system fullscreen the parent's exit runs instead, after only the
     * first three steps.
     */
    @Override
    public final void exitFullscreen() {
        View tempView = getFloatingView();
        if (tempView != null && tempView.getVisibility() == View.INVISIBLE) {
            tempView.setVisibility(View.VISIBLE);
        }
        gestureLock = false;
        try {
            GestureLayout gestureLayout = getGestureLayout();
            if (gestureLayout != null) {
                gestureLayout.lock(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (systemFullscreen) {
            super.exitFullscreen();
            return;
        }
        // On a pad the bottom margin is zero and the top margin is the bar's top height when the
        // bar was visible, else barHeight. On a phone the top margin is barHeight, and the bottom
        // is the bar's show height only when the bar was visible.
        boolean pad = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isPad();
        if (pad) {
            if (!barVisible) {
                setContentMargins(barHeight, 0);
            } else {
                setContentMargins(bottomView.getTopHeight(), 0);
            }
            statusBarPlace.setVisibility(View.VISIBLE);
        } else {
            if (barVisible) {
                setContentMargins(barHeight, bottomView.getShowHeight());
            } else {
                setContentMargins(barHeight, 0);
            }
            statusBarPlace.setVisibility(View.VISIBLE);
        }
        if (barVisible) {
            bottomView.setVisibility(View.VISIBLE);
        }
        // Gives back the bottom padding that enterFullscreen saved and zeroed on devices with a
        // navigation bar; zero means nothing was saved.
        if (savedBottomPadding > 0) {
            contentPlace.setPadding(0, 0, 0, savedBottomPadding);
        }
        if (null != fullPlayerView) {
            ViewGroup parent = (ViewGroup) fullPlayerView.getParent();
            if (parent != null) {
                parent.removeView(fullPlayerView);
                // -99 counts as no saved brightness. Storing -1 afterwards means a later exit sets
                // screenBrightness to -1, which tells the window to follow the system brightness.
                if (savedBrightness != -99.0F) {
                    Window window = getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.screenBrightness = savedBrightness;
                    window.setAttributes(params);
                    savedBrightness = -1.0F;
                }
            }
            fullPlayerView = null;
            // Asking for portrait and then unspecified forces the screen out of landscape and then
            // lets the sensor and user settings decide again.
            if (orientationLocked || GsonProvider.getInstance().resetOrientation) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            try {
                // Display cutout modes exist from API 28; on older devices this step is skipped.
                if (Build.VERSION.SDK_INT >= 28) {
                    android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    unnamed.DisplayCutoutHelper2.setDefaultCutoutMode(attrs);
                    getWindow().setAttributes(attrs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 重置沉浸
            updateStatusBarLayout();
        } else {
            if (orientationLocked || GsonProvider.getInstance().resetOrientation) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            try {
                if (Build.VERSION.SDK_INT >= 28) {
                    android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    unnamed.DisplayCutoutHelper2.setDefaultCutoutMode(attrs);
                    getWindow().setAttributes(attrs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateStatusBarLayout();
        }
        View decorView = getWindow().getDecorView();
        Activity mainActivity = (HomeActivity) activity;
        // Clears only the hide-navigation and sticky-immersive bits and leaves the other system UI
        // flags as they were.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        active = false;
        try {
            Message message = new Message();
            message.arg1 = 1;
            message.what = 55;
            BrowserTab tab = currentTab;
            // With no tab, the built-in homepage URL is sent instead.
            message.obj = tab != null ? tab.getUrl() : "file:///android_asset/pages/homepage.html";
            uiHandler.sendMessageDelayed(message, 300L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a URL in the hidden background session and creates that session on first use. After
     * creation, the first load is posted 500 ms later on the application handler instead of
     * running at once.
     */
    @Override
    public final void loadInBackgroundSession(String url) {
        if (tabSession != null) {
            tabSession.loadUri(url);
            return;
        }
        createBackgroundSession((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime());
        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabSession.loadUri(url);
            }
        }, 500L);
    }

    /**
     * Asks the UI handler (message 59) to show the long-press menu with position, theme, link text
     * and URL. It returns without a menu when menus are disabled or blocked, when any page in
     * contextMenuTargets handles menus itself, or for a Gecko tab on menu version 1 with selected
     * text. That last check also stores the text in selectedText.
     */
    @Override
    public final void showContextMenu(String url, int x, int y, String title, int dialogTheme) {
        if (isContextMenuDisabled()) {
            return;
        }
        try {
            BrowserTab tab = currentTab;
            if (tab != null && tab.getCoreTag() == WebViewType.GECKOVIEW.getState()
                    && MmkvPrefs.getMenuVersion() == 1
                    && !TextUtils.isEmpty(selectedText = currentTab.getSelectText())) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (contextMenuBlocked)
            return;
        if (contextMenuTargets != null && !contextMenuTargets.isEmpty()) {
            return;
        }
        Message msg = new Message();
        msg.what = 59;
        Bundle extras = new Bundle();
        extras.putInt("x", x);
        extras.putInt("y", y);
        extras.putInt("type", dialogTheme);
        extras.putString("link", title);
        // A blob: URL is also fetched through the runtime and its body is handed to
        // ResponseBodySaver. The menu message is still sent either way.
        if (!TextUtils.isEmpty(url) && url.startsWith("blob:")) {
            new GeckoWebExecutor((GeckoRuntime) getGeckoRuntime()).fetch(new WebRequest.Builder(url).build())
                    .then(new ResponseBodySaver(url), new NullExceptionHandler());
        }
        extras.putString("extra", url);
        msg.setData(extras);
        uiHandler.sendMessage(msg);
    }

    /**
     * In app fullscreen mode the first back press only shows a toast and sets exitPending for 1.5
     * s; a second press inside that window carries on. It then hides the custom view through its
     * callback, clears fullscreenMode and posts message 55 with the URL after 300 ms. In system
     * fullscreen the parent's exit runs instead.
     */
    @Override
    public final void onFullscreenBackPressed() {
        if (fullscreenMode && !exitPending) {
            ToastUtils.show(activity, getString(com.norvanex.modulemain.R.string.press_again_exit_full));
            exitPending = true;
            com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 1500L);
            return;
        }
        if (systemFullscreen) {
            super.exitFullscreen();
            return;
        }
        WebChromeClient2.CustomViewCallback callback = customViewCallback;
        if (callback != null)
            callback.onCustomViewHidden();
        fullscreenMode = false;
        Message message = new Message();
        message.arg1 = 1;
        message.what = 55;
        BrowserTab tab = currentTab;
        message.obj = tab != null ? tab.getUrl() : "file:///android_asset/pages/homepage.html";
        uiHandler.sendMessageDelayed(message, 300L);
    }

    /**
     * Closes the side menu, then loads the extension list on the UI thread.
     */
    @Override
    public final void showExtensionList() {
        ResideUtil.getOrCreateInstance((HomeActivity) activity).dismiss();
        GeckoRuntime geckoRuntime = (GeckoRuntime) getGeckoRuntime();
        runOnUiThread(new GeckoExtensionListLoader(this, geckoRuntime));
    }

    /**
     * After the parent hides its translation, the translate extension is removed through the
     * extension list.
     */
    @Override
    public final void hideTranslate() {
        super.hideTranslate();
        toggleTranslateExtension(false, null);
    }

    /**
     * Falls back to the parent menu when xiaoqiuposv2 is 1, or when the delegate's action list is
     * loaded and empty. Otherwise, including when the list is still null, it shows the plug panel.
     */
    @Override
    public final void openPlugMenu() {
        if (KeyValueStore.kv.decodeInt("xiaoqiuposv2", 0) == 1) {
            super.openPlugMenu();
            return;
        }
        ExtensionDelegate model = plugMenuModel;
        if (model != null) {
            ArrayList<ExtensionDelegate.ExtensionEntry> actions = model.actionList;
            if (actions != null && actions.size() == 0) {
                super.openPlugMenu();
                return;
            }
        }
        showPlugPanel();
    }

    /**
     * Rebinds the sync manager on the UI thread when a FIREFOXCODE value is stored. With an empty
     * value nothing happens.
     */
    @Override
    public final void restoreFirefoxLogin() {
        if (!TextUtils.isEmpty(MmkvPrefs.getString("FIREFOXCODE", ""))) {
            runOnUiThread(() -> {
                try {
                    FirefoxSyncManager.getInstance(activity).bind(new ActivityContextProvider(MainBaseActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Uses the parent's translation unless the extension translator is turned on. On a web page it
     * checks the extension list through ExtensionCheckConsumer; on any other page it shows a tip
     * dialog.
     */
    @Override
    public final void translatePage() {
        if (!PackageChecks.useExtensionTranslate()) {
            super.translatePage();
            return;
        }
        BrowserTab tab = currentTab;
        if (tab != null && tab.checkIsWeb()) {
            GeckoRuntime geckoRuntime = (GeckoRuntime) getGeckoRuntime();
            geckoRuntime.getWebExtensionController().list().accept(new ExtensionCheckConsumer(this, geckoRuntime));
            return;
        }
        CompatStatusBarActivity context = activity;
        MessageDialog.show(context, context.getString(com.norvanex.modulemain.R.string.tip),
                activity.getString(com.norvanex.modulemain.R.string.trans_tip));
    }

    /**
     * Calls getInstance once, clears the singleton, then gets a new panel, so this activity and
     * later callers share a fresh instance.
     */
    @Override
    public final void resetPlugPanel() {
        PlugPanel.getInstance((HomeActivity) activity);
        PlugPanel.instance = null;
        homeMenuHelper = PlugPanel.getInstance((HomeActivity) activity);
        super.resetPlugPanel();
    }

    /**
     * Sets the runtime up at most once per activity, and the callback runs in both branches.
     * initGeckoRuntime(false) posts the setup to the UI thread, so the callback may run before the
     * runtime exists.
     */
    @Override
    public final void initGecko(SplashHelper.FinishCallback callback) {
        if (geckoInitialized) {
            if (callback != null)
                callback.finish();
        } else {
            geckoInitialized = true;
            BrowserApp.instance.init();
            initGeckoRuntime(false);
            if (callback != null)
                callback.finish();
        }
    }

    /**
     * Throws when there is no current tab or its session is not a TabSession.
     */
    @Override
    public final TabSession getCurrentTabSession() {
        return (TabSession) currentTab.getSession();
    }

    /**
     * Wraps the script in a function that runs at once and loads it as a javascript: URL in the
     * tab's current child, only when that child is a Gecko engine. Example: a() becomes
     * javascript:(function() {a()})().
     */
    @Override
    public final void runPageScript(String js) {
        try {
            WebViewWrapper lastView = currentTab.getCurrentChild();
            if (lastView instanceof GeckoWebEngine) {
                ((GeckoWebEngine) lastView).loadUrl("javascript:(function() {" + js + "})()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the extension install-script handling on the UI thread with an empty callback, and logs
     * errors.
     */
    @Override
    public final void checkExtensions() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new ExtensionManager().handleInstallScript(new EmptyCallback(), activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lists the installed extensions and lets SecondExtensionCheckConsumer act on the result.
     */
    @Override
    public final void refreshExtensions() {
        GeckoRuntime geckoRuntime = (GeckoRuntime) getGeckoRuntime();
        geckoRuntime.getWebExtensionController().list().accept(new SecondExtensionCheckConsumer(this, geckoRuntime));
    }

    @Override
    public final Object getExtensionDelegate() {
        return plugMenuModel;
    }

    @Override
    public final void openTranslate(String url) {
        // Switches the translate extension on, then runs pendingJs in the current tab when it is
        // set.
        toggleTranslateExtension(true, new EmptyFinishListener());
        if (!TextUtils.isEmpty(pendingJs)) {
            currentTab.loadJs(pendingJs);
        }
    }

    /**
     * Opens a new TabSession on the runtime, makes it the active extension tab, and installs
     * extension process, prompt and navigation delegates. The navigation delegate keeps http and
     * https loads out of this hidden session: target 2 goes to openInNewTab, any other target to
     * openUrl, and the load itself is denied. Other schemes load in the session.
     */
    public final void createBackgroundSession(GeckoRuntime geckoRuntime) {
        tabSession = new TabSession();
        tabSession.open(geckoRuntime);
        ((GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime).getWebExtensionController()
                .setTabActive(tabSession, true);
        ((GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime).getWebExtensionController()
                .setExtensionProcessDelegate(new ExtensionProcessDelegateImpl());
        tabSession.setActive(true);
        tabSession.setPromptDelegate(new GeckoPromptDelegate(activity));
        tabSession.setNavigationDelegate(new GeckoSession.NavigationDelegate() {
            @Override
            public GeckoResult<AllowOrDeny> onLoadRequest(GeckoSession session,
                    GeckoSession.NavigationDelegate.LoadRequest request) {
                try {
                    String url = request.uri;
                    // startsWith http also covers https.
                    if (url.startsWith("http")) {
                        if (request.target == 2) {
                            openInNewTab(url, "new");
                        } else {
                            openUrl(url, false);
                        }
                        return GeckoResult.deny();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return GeckoResult.allow();
            }
        });
    }

    /**
     * Saves the session and moves the task to the back. 400 ms later it sets the tab manager's
     * listener to null, clears all tabs, shuts down Gecko and quits the app.
     */
    @Override
    public final void exitApp() {
        saveSession();
        moveTaskToBack(true);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MuctiFuncBaseActivity baseActivity = MainBaseActivity.this;
                TabManager2 manager = baseActivity.tabManager;
                if (manager != null) {
                    manager.addListener(null);
                    baseActivity.tabManager.clearAll();
                }
                ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime()).shutdown();
                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().quit();
            }
        }, 400L);
    }

    /**
     * Starts the keep-alive service, then checks whether the newest view of the tab has an active
     * media session. With AppSettings.sCounter at 0 and no active media, it records
     * backgroundTime. 600 ms later it checks the counter again: if it is still 0 the time is
     * refreshed, otherwise backgroundTime goes back to -1 so onResume will not auto-close.
     */
    public final void startKeepAliveService() {
        startService(serviceIntent = new Intent(this, MyService.class));
        boolean idle = true;
        try {
            ArrayList<WebViewWrapper> views = ((YjWebView) currentTab).mViewList;
            WebViewWrapper tempView = views.get(views.size() - 1);
            if (tempView instanceof GeckoWebEngine) {
                PlayerManager videoHolder = ((GeckoWebEngine) tempView).videoHolder;
                if (videoHolder != null) {
                    MediaSession mediaSession = videoHolder.mediaSession;
                    if (mediaSession != null && mediaSession.isActive()) {
                        idle = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An active media session keeps idle false, so playback in the last view does not start
        // the auto-close clock here.
        if (AppSettings.sCounter == 0 && idle) {
            backgroundTime = System.currentTimeMillis();
            boolean finalIdle = idle;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppSettings.sCounter == 0 && finalIdle) {
                        backgroundTime = System.currentTimeMillis();
                        return;
                    }
                    backgroundTime = -1L;
                }
            }, 600L);
        }
    }

    /**
     * Shows the panel with a copy of the current action list. It registers a callback that
     * refreshes the panel when the delegate reports ready while the panel still shows. Because of
     * the copy, later changes to actionList reach the panel only through that refresh.
     */
    @Override
    public final void showPlugPanel() {
        PlugPanel menuHelper = PlugPanel.getInstance(this);
        plugMenuModel.setPrimaryCallback(new ExtensionDelegate.ExtensionCallback() {
            @Override
            public void onReady() {
                if (menuHelper != null && menuHelper.isShowing())
                    menuHelper.refreshPlugs(plugMenuModel.actionList);
            }
        });
        menuHelper.updateList(new ArrayList<>(plugMenuModel.actionList));
    }

    /**
     * Builds the shared runtime only when none exists yet. Setup then runs on every call: it
     * attaches the autofill, notification and extension delegates and brings the built-in
     * extensions into line with the stored settings. On creation it adds Gecko prefs from those
     * settings (DNS over HTTPS, fonts, viewport width, VP9, GC), sets the colour scheme and a
     * shutdown delegate, and may freeze extensions. Setters guarded by a null check keep the first
     * delegate on repeat calls.
     */
    public final void setupGeckoRuntime(GeckoRuntimeSettings.Builder geckoBuilder) {
        GeckoRuntime geckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        if (geckoRuntime == null) {
            GeckoRuntimeSettings sp = geckoBuilder.build();
            boolean autoFont = KeyValueStore.kv.decodeBool("fontsizewhithsys", true);
            // These prefs are added to the settings before create, so the runtime starts with
            // them.
            sp.addPref("extensions.webextensions.remote", true);
            sp.addPref("security.mixed_content.block_active_content", true);
            sp.addPref("xpinstall.signatures.required", false);
            sp.addPref("nglayout.initialpaint.delay", 0);
            sp.addPref("extensions.webextensions.restrictedDomains",
                    "accounts-static.cdn.mozilla.net,accounts.firefox.com,addons.cdn.mozilla.net,addons.mozilla.org,api.accounts.firefox.com,content.cdn.mozilla.net,discovery.addons.mozilla.org,install.mozilla.org,oauth.accounts.firefox.com,profile.accounts.firefox.com,support.mozilla.org,sync.services.mozilla.com,m.vendor.example");
            // USERPREFERENCE_YOUTUBEv2 of -1 means no choice yet, so a default is worked out and
            // stored (0 on, 1 off). The choice decides whether VP9 media source is enabled.
            // Example: on API 32 where isHuaweiDevice is false, 0 is stored and VP9 is on.
            int useDisYoutube = KeyValueStore.kv.decodeInt("USERPREFERENCE_YOUTUBEv2", -1);
            boolean useYoutube;
            if (useDisYoutube == -1) {
                useYoutube = !BrowserUtils.isHuaweiDevice() && Build.VERSION.SDK_INT > 31;
                KeyValueStore.putInt(useYoutube ? 0 : 1, "USERPREFERENCE_YOUTUBEv2");
            } else {
                useYoutube = useDisYoutube == 0;
            }
            if (useYoutube) {
                sp.addPref("media.mediasource.vp9.enabled", true);
            }
            // The desktop viewport width comes from HOMEPAGEWIDTH, 980 CSS pixels when unset.
            sp.addPref("browser.viewport.desktopWidth", KeyValueStore.kv.decodeInt("HOMEPAGEWIDTH", 980));
            boolean selfminsize = KeyValueStore.kv.decodeBool("MINIMUNSIZE", false);
            if (selfminsize) {
                sp.addPref("font.minimum-size.x-western", 12);
            }
            String fontName = KeyValueStore.kv.decodeString("FONTABOT", "");
            if (!TextUtils.isEmpty(fontName)) {
                sp.addPref("font.name.sans-serif.zh-CN", fontName);
            }
            // DOHSETTLEINDEX picks the resolver setup. 0 sets mode 5 with autoselect off. 1 and 2
            // set a fixed resolver URL with mode 2. 3 uses the user's URL with mode 2, and an
            // empty URL leaves only autoselect off. 4 sets mode 0 with autoselect on. Any other
            // value keeps the defaults.
            int dohSetting = KeyValueStore.kv.decodeInt("DOHSETTLEINDEX", 0);
            if (dohSetting == 0) {
                sp.setTrustedRecursiveResolverMode(5);
                sp.setDohAutoselectEnabled(false);
            } else if (dohSetting == 1) {
                sp.setDohAutoselectEnabled(false);
                sp.setTrustedRecursiveResolverUri("https://mozilla.cloudflare-dns.com/dns-query");
                sp.setTrustedRecursiveResolverMode(2);
            } else if (dohSetting == 2) {
                sp.setDohAutoselectEnabled(false);
                sp.setTrustedRecursiveResolverUri("https://firefox.dns.nextdns.io/");
                sp.setTrustedRecursiveResolverMode(2);
            } else if (dohSetting == 3) {
                sp.setDohAutoselectEnabled(false);
                String custom = KeyValueStore.kv.decodeString("DOHCUSTSTING", "");
                if (!TextUtils.isEmpty(custom)) {
                    sp.setTrustedRecursiveResolverUri(custom);
                    sp.setTrustedRecursiveResolverMode(2);
                }
            } else if (dohSetting == 4) {
                sp.setTrustedRecursiveResolverMode(0);
                sp.setDohAutoselectEnabled(true);
            }

            if (KeyValueStore.kv.decodeBool("MEMORYGC", false)) {
                sp.addPref("javascript.options.gc_on_memory_pressure", true);
            }
            // Same font rules as applyFontSettings, applied to the settings before the runtime
            // exists.
            if (autoFont) {
                sp.setAutomaticFontSizeAdjustment(true);
                sp.setFontInflationEnabled(true);
            } else {
                float fontSize = KeyValueStore.kv.decodeFloat("fontsizev2", 1.f);
                sp.setFontInflationEnabled(false);
                if (fontSize == 1.f) {
                    sp.setAutomaticFontSizeAdjustment(false);
                    sp.setFontSizeFactor(1.f);
                } else {
                    sp.setAutomaticFontSizeAdjustment(false);
                    sp.setFontSizeFactor(fontSize);
                }
            }
            sp.setPreferredColorScheme(
                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode() ? 1 : 0);
            // new Handler() binds to the calling thread's looper. initGeckoRuntime(false) runs
            // this method on the UI thread.
            if (ThreadUtils.sGeckoHandler == null) {
                ThreadUtils.sGeckoHandler = geckoHandler = new Handler();
            }
            try {
                geckoRuntime = GeckoRuntime.create(this, sp);
            } catch (Exception e) {
                ToastUtils.showError("内核初始化异常" + e.getMessage());
                e.printStackTrace();
            }
            geckoRuntime.getSettings().setWebContentIsolationStrategy(2);
            // The shutdown delegate finishes this activity only when the settings bean says
            // isRuntime.
            if (geckoRuntime.getDelegate() == null)
                geckoRuntime.setDelegate(new GeckoRuntime.Delegate() {
                    @Override
                    public void onShutdown() {
                        try {
                            SettleBean finalSettleBean = GsonProvider.getInstance().getSettleBean();
                            if (finalSettleBean != null && finalSettleBean.isRuntime())
                                finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            // Stored in the application, so later getGeckoRuntime calls return this instance and
            // the creation branch is skipped.
            BaseApplication.getAppContext().setsGeckoRuntime(geckoRuntime);
            try {
                // An empty ALLCLOSEDCRXv4 lets the stored extensions load through
                // GeckoExtensionLoader on the UI thread.
                if (TextUtils.isEmpty(MmkvPrefs.getString("ALLCLOSEDCRXv4", ""))) {
                    GeckoRuntime runtime = (GeckoRuntime) getGeckoRuntime();
                    runOnUiThread(new GeckoExtensionLoader(this, runtime));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With ZHINENGDIAODU on and no desc_txt, PLUGTYPE is reset to 0 and extensions are
            // frozen. When freezing finishes, pendingPlugRefresh makes the next URL change
            // unfreeze them, and ResetHomeRunnable is posted 3 s later.
            boolean autoDispatch = MmkvPrefs.getBoolean("ZHINENGDIAODU", true);
            String desc_txt = MmkvPrefs.getString("desc_txt", "");
            if (autoDispatch && TextUtils.isEmpty(desc_txt)) {
                MmkvPrefs.putInt(0, "PLUGTYPE");
                ExtensionManager.freezeExtensions(activity, new ExtensionManager.Callback2() {
                    @Override
                    public void onDone() {
                        pendingPlugRefresh = true;
                        BaseApplication.getAppContext().getHandler().postDelayed(new ResetHomeRunnable(MainBaseActivity.this), 3000L);
                    }
                }, false, false, false);
            }
        }

        // Guarded so a repeat call keeps the first autofill storage delegate.
        if (geckoRuntime.getAutocompleteStorageDelegate() == null)
            geckoRuntime.setAutocompleteStorageDelegate(new AutofillLoginStorage(activity));

        // Turns page notifications into tray notifications. A repeated tag reuses its id and every
        // other notification takes the next counter value, so showing a tagged notification again
        // updates one entry. Untagged notifications always get a new id.
        if (geckoRuntime.getWebNotificationDelegate() == null) {
            geckoRuntime.setWebNotificationDelegate(new WebNotificationHandler() {
                final NotificationManager notificationManager = getSystemService(NotificationManager.class);

                @Override
                public void onCloseNotification(WebNotification notification) {
                    // Only tagged notifications can be closed here, since only they have a known
                    // id. The id is cancelled, both maps forget it, and cancelNotification removes
                    // the group summary if the group is now empty.
                    final HashMap<String, Integer> tagIds = notificationTagIds;
                    try {
                        if (tagIds.containsKey(notification.tag)) {
                            Integer notificationId = tagIds.get(notification.tag);
                            int id = notificationId;
                            this.notificationManager.cancel(id);
                            tagIds.remove(notification.tag);
                            notificationMap.remove(notificationId);
                            cancelNotification(id);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onShowNotification(WebNotification notification) {
                    final HashMap<String, Integer> tagIds = notificationTagIds;
                    // When PackageChecks says a request is needed and the post permission is
                    // missing, the notification is dropped. With DOWNLOADNOTIFY on (the default),
                    // a dialog offers the permission request, and DownloadNotifyDisableListener
                    // handles its cancel button.
                    if (PackageChecks.shouldRequestNotification(activity) && !NotificationPermissions.hasPostNotificationPermission(activity)) {
                        if (MmkvPrefs.getBoolean("DOWNLOADNOTIFY", true)) {
                            CompatStatusBarActivity context = activity;
                            MessageDialog.show(context, context.getString(R.string.tip),
                                    getString(R.string.please_allow_post))
                                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            NotificationPermissions.requestNotificationPermission(activity);
                                            return false;
                                        }
                                    }).setOnCancelButtonClickListener(new DownloadNotifyDisableListener())
                                    .setCancelButton(R.string.cancel);
                        }
                        return;
                    }

                    try {
                        // The channel is created once per instance; the flag skips later creation
                        // calls.
                        if (!channelCreated) {
                            String channelName = getString(R.string.from_plug_tip);
                            NotificationChannel channel = new NotificationChannel("yujianplug", channelName,
                                    NotificationManager.IMPORTANCE_HIGH);
                            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                                    .createNotificationChannel(channel);
                            channelCreated = true;
                        }

                        boolean noTag = TextUtils.isEmpty(notification.tag);
                        int id;
                        // Example: the first notification tagged t gets id 100 and t maps to 100.
                        // A second one tagged t reuses 100 and replaces the tray entry, and an
                        // untagged one then gets 101.
                        if (!noTag && tagIds.containsKey(notification.tag)) {
                            id = tagIds.get(notification.tag).intValue();
                        } else {
                            id = notificationIdCounter++;
                        }
                        if (!noTag) {
                            tagIds.put(notification.tag, id);
                        }
                        notificationMap.put(id, notification);
                        // A tap comes back to this activity as WEB_NOTIFICATION_CLICK with the id,
                        // which onNewIntent handles.
                        Intent intent = new Intent(MainBaseActivity.this, MainBaseActivity.this.getClass());
                        intent.setAction("norvanex.action.WEB_NOTIFICATION_CLICK");
                        intent.putExtra("web_notification_id", id);
                        // Using the id as request code keeps each notification's PendingIntent
                        // separate. UPDATE_CURRENT refreshes the extras for a reused id, and API
                        // 31 and later require a mutability flag such as IMMUTABLE.
                        PendingIntent pendingIntent = PendingIntent.getActivity(
                                MainBaseActivity.this,
                                id,
                                intent,
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        String text = notification.text == null ? "" : notification.text;
                        long currentTime = System.currentTimeMillis();
                        // The tray entry is built later by WebNotificationShower, once
                        // resolveNotificationIcon has found the sending extension's name or given
                        // up.
                        MainBaseActivity.resolveNotificationIcon(
                                MainBaseActivity.this,
                                notification,
                                new WebNotificationShower(this, id, notification, text, currentTime, pendingIntent));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        ExtensionMessageDelegate portDelegate = new ExtensionMessageDelegate(this);
        WebExtensionController webExtensionController = geckoRuntime.getWebExtensionController();
        // With UserPreference_instead on (the default), the built-in video-sniff extension is
        // ensured and handed to ExtensionEnableConsumer together with the message delegate.
        boolean pluginInstead = KeyValueStore.kv.decodeBool("UserPreference_instead", true);
        if (pluginInstead) {
            webExtensionController
                    .ensureBuiltIn("resource://android/assets/videosniff/", "openvideo@norvanex.com")
                    .accept(new ExtensionEnableConsumer(pluginInstead, webExtensionController, portDelegate));
        }
        // ExtensionDisabler receives the controller and the full extension list. Errors here are
        // logged and do not stop the rest of setup.
        try {
            WebExtensionController controller = geckoRuntime.getWebExtensionController();
            geckoRuntime.getWebExtensionController().list().accept(new ExtensionDisabler(controller));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Font helpers. With a font name and FONTESETTLE_POWER off,
        // CustomFontHelperDisableConsumer runs, then ttfhelpersys is ensured when
        // FONTESETTLE_POWER_FONT_BOLD is on (the default), else SysHelperDisableConsumerB runs.
        // With FONTESETTLE_POWER on, SysHelperDisableConsumerC runs and ttfhelper is ensured only
        // when the custom font file exists. Without a font name, HelperDisableConsumer runs.
        if (!TextUtils.isEmpty(KeyValueStore.kv.decodeString("UP_CHINAFONTNAME", ""))) {
            if (!KeyValueStore.kv.decodeBool("FONTESETTLE_POWER", false)) {
                geckoRuntime.getWebExtensionController().list()
                        .accept(new CustomFontHelperDisableConsumer(webExtensionController));
                if (KeyValueStore.kv.decodeBool("FONTESETTLE_POWER_FONT_BOLD", true)) {
                    geckoRuntime.getWebExtensionController()
                            .ensureBuiltIn("resource://android/assets/ttfhelpersys/", "ttfhelpersys@norvanex.com")
                            .accept(new EnableExtensionTask(webExtensionController) {
                                @Override
                                public void accept(WebExtension extension) {
                                    runOnUiThread(new EnableExtensionRunnable(this, extension));
                                }
                            });
                } else {
                    geckoRuntime.getWebExtensionController().list()
                            .accept(new SysHelperDisableConsumerB(webExtensionController));
                }
            } else {
                geckoRuntime.getWebExtensionController().list()
                        .accept(new SysHelperDisableConsumerC(webExtensionController));
                if (new File(FileUtils.getCustomFontPath()).exists()) {
                    geckoRuntime.getWebExtensionController()
                            .ensureBuiltIn("resource://android/assets/ttfhelper/", "ttfhelper@norvanex.com")
                            .accept(new EnableIncognitoTask(webExtensionController) {
                                @Override
                                public void accept(WebExtension extension) {
                                    runOnUiThread(new EnableIncognitoRunnable(this, extension));
                                }
                            });
                }
            }
        } else {
            geckoRuntime.getWebExtensionController().list()
                    .accept(new HelperDisableConsumer(webExtensionController));
        }

        // The messaging extension is ensured on every setup, and its message delegate is attached
        // on the UI thread.
        geckoRuntime.getWebExtensionController()
                .ensureBuiltIn("resource://android/assets/messaging/", "open@norvanex.com")
                .accept(new EnableMessageTask(webExtensionController, new ExtensionMessageDelegate(MainBaseActivity.this)) {
                    @Override
                    public void accept(WebExtension extension) {
                        runOnUiThread(new EnableMessageDelegateRunnable(this, extension));
                    }
                });
        // FRESHTYPEv2 picks at most one of the two no-refresh extensions: 1 enables nofresh, 2
        // enables nofreshpower, and any other value disables both. Each is allowed in private
        // browsing whatever the choice, and each is toggled only when its state differs.
        geckoRuntime.getWebExtensionController()
                .ensureBuiltIn("resource://android/assets/nofresh/", "openfresh@norvanex.com")
                .accept(new EnableThenTask(geckoRuntime) {
                    @Override
                    public void accept(WebExtension extension) {
                        int freshType = MmkvPrefs.getInt(1, "FRESHTYPEv2");
                        if (freshType == 1) {
                            if (!extension.metaData.enabled) {
                                runOnUiThread(new EnableThenRunnable(this, extension));
                            }
                        } else if (extension.metaData.enabled) {
                            runOnUiThread(new DisableExtensionRunnable(this, extension));
                        }
                        webExtensionController.setAllowedInPrivateBrowsing(extension, true);
                    }
                });
        geckoRuntime.getWebExtensionController()
                .ensureBuiltIn("resource://android/assets/nofreshpower/", "openfreshpower@norvanex.com")
                .accept(new EnableSafeTask(geckoRuntime) {
                    @Override
                    public void accept(WebExtension extension) {
                        int freshType = MmkvPrefs.getInt(1, "FRESHTYPEv2");
                        if (freshType == 2) {
                            if (!extension.metaData.enabled) {
                                runOnUiThread(new EnableExtensionSafeRunnable(this, extension));
                            }
                        } else if (extension.metaData.enabled) {
                            runOnUiThread(new DisableExtensionSafeRunnable(this, extension));
                        }
                        webExtensionController.setAllowedInPrivateBrowsing(extension, true);
                    }
                });
        // The bundled dark-mode package is installed once. The flag is cleared only when the
        // install succeeds, so a failed install is tried again at the next setup; the new
        // extension then goes to ExtensionDisableTask on the UI thread.
        if (MmkvPrefs.getBoolean("NIGHTFOXNEEDDOWNv3", true)) {
            geckoRuntime.getWebExtensionController()
                    .install("resource://android/assets/night/darkreader-4.9.60.xpi")
                    .accept(new ExtensionCallback(geckoRuntime) {
                        @Override
                        public void accept(WebExtension extension) {
                            MmkvPrefs.putBoolean("NIGHTFOXNEEDDOWNv3", false);
                            runOnUiThread(new ExtensionDisableTask(this, extension));
                        }
                    });
        }
        int startMode = MainBaseApp.DEFAULT_STATE;
        // initExtensionDelegate runs last, after the extension prompt delegate is in place.
        geckoRuntime.getWebExtensionController().setPromptDelegate(new ExtensionPromptDelegate());
        initExtensionDelegate();
    }

    /**
     * When app fullscreen mode is already on, the parent handles the request. Otherwise it hides
     * the floating view, locks gestures, switches to immersive fullscreen and hides the bars and
     * margins. Unless MEDIAHELP is off, it also adds a CustomFullPlayerView over the decor view
     * for seek, volume, brightness, speed and rotation gestures.
     */
    @Override
    public final void enterFullscreen(View view, WebChromeClient2.CustomViewCallback callback, String orientation,
            boolean force) {
        if (fullscreenMode) {
            super.enterFullscreen(view, callback, orientation, force);
            return;
        }
        View tempView = getFloatingView();
        if (tempView != null && tempView.getVisibility() == View.VISIBLE) {
            tempView.setVisibility(View.INVISIBLE);
        }
        // Clearing systemFullscreen sends later back presses and exits down this class's path
        // rather than the parent's.
        systemFullscreen = false;
        gestureLock = true;
        customViewCallback = callback;
        try {
            GestureLayout gestureLayout = getGestureLayout();
            if (gestureLayout != null) {
                gestureLayout.lock(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        View decorView = getWindow().getDecorView();
        Activity mainActivity = (HomeActivity) activity;
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        active = true;
        // remember the bar state at most once per second
        if (System.currentTimeMillis() - lastBarCheckTime >= 1000L) {
            // Defaults to visible when reading the bar throws. The sample time is stored only on
            // success, so a failure is retried on the next entry.
            barVisible = true;
            try {
                barVisible = bottomView.getView().getVisibility() == View.VISIBLE;
                lastBarCheckTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean pad = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isPad();
        HomeViewContract bar = bottomView;
        if (pad) {
            bar.setVisibility(View.GONE);
            setContentMargins(0, 0);
            statusBarPlace.setVisibility(View.GONE);
        } else {
            bar.setVisibility(View.GONE);
            setContentMargins(0, 0);
            statusBarPlace.setVisibility(View.GONE);
        }
        boolean mediaHelp = MmkvPrefs.getBoolean("MEDIAHELP", true);
        if (fullscreenMode || !mediaHelp) {
            return;
        }
        // Brightness is saved before the overlay can change it; exitFullscreen restores it.
        savedBrightness = com.norvanex.moduleplayer.sysplayer.SuperPlayerView.getBrightness(activity);
        String url = currentTab.getUrl();
        if (fullPlayerView == null) {
            fullPlayerView = new CustomFullPlayerView(activity);
        }
        // The overlay goes on the decor view so it lies above the bars, and the parent check stops
        // it from being added twice.
        ViewGroup decorGroup = (FrameLayout) getWindow().getDecorView();
        if (fullPlayerView.getParent() == null) {
            decorGroup.addView(fullPlayerView);
        }
        savedBottomPadding = 0;
        // On API 35 and later with a navigation bar, the content's bottom padding is saved and set
        // to zero; exitFullscreen puts it back when the saved value is above zero.
        if (unnamed.StatusBarUtil.hasNavigationBar(this) && Build.VERSION.SDK_INT >= 35) {
            savedBottomPadding = contentPlace.getPaddingBottom();
            contentPlace.setPadding(0, 0, 0, 0);
        }
        fullPlayerView.setUrl(url);
        fullPlayerView.setCallBack(new CustomFullPlayerView.PlayerControlListener() {
            @Override
            public void onExitPlay() {
                callback.onCustomViewHidden();
            }

            @Override
            public void attachCanControl(CustomFullPlayerView.CanControlCallBack listener) {
                videoTagListener = listener;
                // The script reports 0 when a top-level video is playing, and -1 when none is or
                // when reading a frame throws. It reports through JSInterface.videoTag.
                currentTab.loadJs("javascript:(function(){\nfunction getVideCan(){\nvar videos = document.getElementsByTagName('video');\n\ntry{\nfor (var i = 0; i < videos.length; i++) {\n    var video = videos[i];\n    if (!video.paused) {\n     console.log('video',0000);\n       return 0;\n    }\n}\n\nvar iframes = document.querySelectorAll('iframe');\niframes.forEach(function (iframe) {\n    var iframeDoc = iframe.contentDocument || iframe.contentWindow.document;\n    var videos = iframeDoc.getElementsByTagName('video');\nfor (var i = 0; i < videos.length; i++) {\n    var video = videos[i];\n    if (!video.paused) {\n       console.log('video',1111); \n         return 1;\n    }\n}\n\n});\n}catch(e){}\n console.log('video',22222);\n  return -1;\n}\n\nvar res  = getVideCan(); \nJSInterface.videoTag(res);\n})();");
            }

            @Override
            public void onSlideEnd(int position) {
                currentTab.setPlayerPos(position);
            }

            @Override
            public void onVolumeSlideStart() {
                BrowserTab tab = currentTab;
                if (tab != null) {
                    tab.mute(false);
                }
            }

            @Override
            public void toggleOrientation() {
                // In landscape it clears the lock and asks for portrait then unspecified. From any
                // other orientation it sets orientationLocked and asks for sensor landscape, so
                // exitFullscreen later brings back portrait.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientationLocked = false;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    return;
                }
                orientationLocked = true;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

            @Override
            public void setAspectRatio(int type) {
            }

            public void onBrightness(int percent) {
                // Ignored when there is no tab.
                if (currentTab == null)
                    return;
                setBrightness(percent);
            }

            @Override
            public void setSpeed(float speed) {
                currentTab.setPlayerSpeed(speed);
            }
        });
    }

    /**
     * When the incognito level is 0, it only shows the sheet where a mode is chosen. Otherwise it
     * switches incognito off: it clears the destroy setting, stores ignore as 0, sets mode 0,
     * recolours the bar and its button, and sets Gecko's anti-tracking and protection level to
     * none.
     */
    @Override
    public final void toggleIncognito() {//会话模式
        int incognito = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isOpenIncognitog();
        if (incognito == 0) {
            CompatStatusBarActivity context = activity;
            HomeProgressListener kitoIncognitoWarn = new HomeProgressListener(this);
            IncognitoModeSheet dialog = new IncognitoModeSheet();
            dialog.mContext = context;
            dialog.listener = kitoIncognitoWarn;
            dialog.init();
            dialog.showSheet(true);
            return;
        }
        //关闭会话模式
        MmkvPrefs.putString("USERPREFERENCE_DESTORY_IGNORE", "");
        KeyValueStore.putInt(0, "ignore");
        getIncognitoHelper().setMode(0);
        if (bottomView != null) {
            bottomView.setBgColorWithIncoginito();
        }
        ToastUtils.showSuccess(activity, activity.getString(com.norvanex.modulemain.R.string.noinco_closed));
        if (bottomView != null) {
            // The active state is read again after setMode, so the button shows the level now
            // stored.
            bottomView.setActive(35,
                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isOpenIncognitog() > 0);
        }
        ((GeckoRuntime) getGeckoRuntime()).getSettings().getContentBlocking().setAntiTracking(ContentBlocking.AntiTracking.NONE)
                .setEnhancedTrackingProtectionLevel(ContentBlocking.EtpLevel.NONE);
    }

    /**
     * Removes an extension's context-menu items and panel entries by id. Iterator removal lets
     * both lists shrink during the loop. The panel is refreshed when it shows, and errors in
     * either half are swallowed.
     */
    @Override
    public final void removeExtensionMenus(String extensionId) {
        try {
            if (plugMenuItems != null) {
                Iterator<PlugMenuItem> it = plugMenuItems.iterator();
                while (it.hasNext()) {
                    PlugMenuItem menuItem = it.next();
                    if (TextUtils.equals(menuItem.site, extensionId)) {
                        it.remove();
                    }
                }
            }
        } catch (Exception e) {
        }
        try {
            if (plugMenuModel.actionList != null) {
                Iterator<ExtensionDelegate.ExtensionEntry> entryIterator = plugMenuModel.actionList.iterator();
                while (entryIterator.hasNext()) {
                    ExtensionDelegate.ExtensionEntry entry = entryIterator.next();
                    if (TextUtils.equals(entry.extension.id, extensionId)) {
                        entryIterator.remove();
                    }
                }
            }
            if (homeMenuHelper != null && homeMenuHelper.isShowing()) {
                homeMenuHelper.refreshPlugs(plugMenuModel.actionList);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Releases the previous sync manager, stores the chosen service index and binds a new manager.
     * After 1.5 s it asks for the login URL and posts it as a sticky TOURLDECTIP event. On the
     * first error it waits another 1.5 s and tries once more, showing a failure toast if that also
     * fails. When login is not ready, a wait dialog shows and TipDialog.dismiss is called with
     * 6000.
     */
    public final void loginFirefoxAccount(int type) {
        try {
            FirefoxSyncManager.release();
        } catch (Exception e) {
        }
        MmkvPrefs.putInt(type, "FIREFOXLOGINSERVIC");
        if (!PackageChecks.isLoginReady(activity)) {
            WaitDialog.show(activity, getString(R.string.in_create));
            TipDialog.dismiss(6000);
        }
        FirefoxSyncManager syncManager = FirefoxSyncManager.getInstance(activity);
        syncManager.bind(new ActivityContextProvider(this));
        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    syncManager.requestLogin(new AccountManagerUtil.AccountEventListener() {
                        @Override
                        public void onResult(String url) {
                            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url));
                            TipDialog.dismiss();
                        }

                        @Override
                        public void onError(String url) {
                            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        syncManager.requestLogin(new AccountManagerUtil.AccountEventListener() {
                                            @Override
                                            public void onResult(String href) {
                                                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, href));
                                                TipDialog.dismiss();
                                            }

                                            @Override
                                            public void onError(String url) {
                                                ToastUtils.showLong(activity.getString(R.string.login_firefox_fail));
                                            }

                                            @Override
                                            public AppCompatActivity getContext() {
                                                return activity;
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    TipDialog.dismiss();
                                }
                            }, 1500L);
                        }

                        @Override
                        public AppCompatActivity getContext() {
                            return activity;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1500L);
    }

    /**
     * Fills the extension card in the side menu. It registers a ready callback that rebuilds the
     * card while the menu is open and empties the card when the loaded list is empty. The card
     * shows only when xiaoqiuposv2 is not 2, on a phone, and when actions exist or PLUGMSGCOUNT
     * asks for an empty card. With actions it fills the list, otherwise it shows the loading view.
     */
    @Override
    public synchronized void buildPlugMenu(View view) {
        if (view == null)
            return;
        int displayMode = KeyValueStore.kv.decodeInt("xiaoqiuposv2", 0);
        plugMenuModel.setPrimaryCallback(new ExtensionDelegate.ExtensionCallback() {
            @Override
            public void onReady() {
                ResideUtilImpl resideUtil = ResideUtil.getOrCreateInstance((HomeActivity) activity);
                if (resideUtil != null && resideUtil.isShowing()) {
                    runOnUiThread(() -> buildPlugMenu(resideUtil.getMenuView()));
                }
            }
        });
        LinearLayout linearLayout = view.findViewById(R.id.ll_plug);
        if (linearLayout.getChildCount() != 0 && plugMenuModel.actionList != null
                && plugMenuModel.actionList.size() == 0) {
            linearLayout.removeAllViews();
        }

        // Example: PLUGMSGCOUNT 1 with no actions shows the card only in night mode, 2 or more
        // shows it always, and 0 hides it.
        int plugmsgCount = MmkvPrefs.getInt(DEFAULT_INDEX, "PLUGMSGCOUNT");
        boolean homeMsg = false;
        if (plugmsgCount == 1) {
            homeMsg = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode();
        } else if (plugmsgCount > 1) {
            homeMsg = true;
        }
        boolean canshow;
        if (plugMenuModel.actionList == null || plugMenuModel.actionList.size() <= 0) {
            canshow = homeMsg;
        } else {
            canshow = true;
        }
        if (displayMode != 2 && !com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isPad()
                && plugMenuModel != null && canshow) {
            // Inflated once. Later calls reuse plugMenuView and only restyle it for the current
            // day or night mode.
            if (linearLayout.getChildCount() == 0) {
                plugMenuView = LocaleUtils2.createLocalizedInflater(this)
                        .inflate(R.layout.menu_inflate_plug_view, linearLayout);
            }
            ConstraintLayout cl_content = plugMenuView.findViewById(R.id.cl_plug);
            boolean isNight = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode();
            cl_content.setBackgroundResource(isNight ? R.drawable.shape_extension_card_bg_night
                    : R.drawable.shape_extension_card_bg);
            TextView tv_title = plugMenuView.findViewById(R.id.cl_plug_title);
            tv_title.setTextColor(isNight ? Color.WHITE : Color.BLACK);
            TextView tv_more = plugMenuView.findViewById(R.id.cl_plug_more);
            tv_more.setBackgroundResource(isNight ? com.norvanex.modulemain.R.drawable.shape_blue_50_radius_8_night
                    : R.drawable.shape_blue_50_radius_8);
            ImageView iv_right = plugMenuView.findViewById(R.id.cl_plug_title_right);
            iv_right.setImageResource(isNight ? R.drawable.reside_right_arr_new_white
                    : R.drawable.reside_right_arr_new);

            // A long press opens the extension settings screen.
            tv_more.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    activity.startActivity(new Intent(activity, PlugSettleActivity.class));
                    return true;
                }
            });

            // A tap closes the side menu and opens the panel with a copy of the actions. Its ready
            // callback refreshes both the panel and, if the side menu reopened, this card.
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResideUtil.getOrCreateInstance((HomeActivity) activity).dismiss();
                    PlugPanel panel = homeMenuHelper = PlugPanel.getInstance((HomeActivity) activity);
                    plugMenuModel.setPrimaryCallback(new ExtensionDelegate.ExtensionCallback() {
                        @Override
                        public void onReady() {
                            if (homeMenuHelper != null && homeMenuHelper.isShowing())
                                homeMenuHelper.refreshPlugs(plugMenuModel.actionList);
                            ResideUtilImpl resideUtil = ResideUtil.getOrCreateInstance((HomeActivity) activity);
                            if (resideUtil != null && resideUtil.isShowing()) {
                                runOnUiThread(() -> ((BrowserBridge) activity).buildPlugMenu(resideUtil.getMenuView()));
                            }
                        }
                    });
                    panel.updateList(new ArrayList<>(plugMenuModel.actionList));
                }
            });

            PlugRecycleView recyclerView = plugMenuView.findViewById(R.id.plugmenu);
            try {
                recyclerView.setHomePage(TextUtils.equals(homeUrl, "file:///android_asset/pages/homepage.html"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            View loadingView = plugMenuView.findViewById(R.id.tv_loading);
            // Height before the list changes. It is pinned while the loading view shows and
            // becomes the start value of the animation.
            int height = plugMenuView.getHeight();
            if (plugMenuModel.actionList != null && plugMenuModel.actionList.size() > 0) {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    plugMenuView.getLayoutParams().height = height;
                    plugMenuView.requestLayout();
                }
                //更新listview
                PlugPanel plugPanel = PlugPanel.getInstance((HomeActivity) activity);
                ArrayList<ExtensionDelegate.ExtensionEntry> actions = plugMenuModel.actionList;
                // The card's adapter holds status rows: built off the UI thread, as PlugPanel.updateList does.
                GeekThreadPools.executeWithGeekThreadPool(() -> runOnUiThread(new AdapterUpdateTask(recyclerView, plugPanel.buildPlugStatusList(actions))));
                // The height animation runs only when the loading view was visible before, and 80
                // ms later, after layout has run. If the menu has closed by then, the height goes
                // back to wrap_content.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                    if (ResideUtil.getOrCreateInstance((HomeActivity) activity).isShowing()) {
                        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (ResideUtil.getOrCreateInstance((HomeActivity) activity).isShowing()) {
                                        animateMenuHeight(MainBaseActivity.this, height);
                                        return;
                                    }
                                    plugMenuView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    plugMenuView.requestLayout();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 80L);
                    }
                }
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * After the parent's handling, adjusts the user agent for the site. Web store pages get a
     * desktop Chrome agent with a reload unless desktop mode is on, and unsupported pages jump to
     * the extensions category. Sites in the original-agent set get a Firefox agent. Sites marked
     * for a Chrome agent get one when the current agent is Firefox. A pending plug refresh
     * unfreezes extensions on any call, even with an empty URL.
     */
    @Override
    public final synchronized void onUrlChanged(String url) {
        if (!TextUtils.isEmpty(url)) {
            super.onUrlChanged(url);
            if (url.startsWith("https://chrome.google.com/webstore/")
                    || url.startsWith("https://chromewebstore.google.com/unsupported")) {
                // Detail pages are excluded from both the redirect and the agent switch.
                if (!url.startsWith("https://chrome.google.com/webstore/detail/")) {
                    if (url.startsWith("https://chrome.google.com/webstore/unsupported")
                            || url.startsWith("https://chromewebstore.google.com/unsupported")) {
                        currentTab.loadUrl("https://chrome.google.com/webstore/category/extensions");
                    }
                    try {
                        if (!UserAgentManager.isDesktopSelected()) {
                            String ua = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.4844.51 Safari/537.36";
                            String uaStr = currentTab.getSettings().getUserAgentString();
                            // Reloads only when the agent actually changes, so the reload's own
                            // URL change finds it equal and does not reload again.
                            if (TextUtils.isEmpty(uaStr) || !TextUtils.equals(ua, uaStr)) {
                                currentTab.getSettings().setUserAgentString(ua);
                                currentTab.reload();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    String host = UrlUtils.getHost(currentTab.getUrl());
                    if (!TextUtils.isEmpty(host)) {
                        if (AppSettings.getInstance().getSettleBean().getOriginuaSets().contains(host)) {
                            com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler()
                                    .post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                String currentUa = currentTab.getSettings().getUserAgentString();
                                                // && binds tighter than ||, so this returns when the
                                                // agent is empty, or when it is a Firefox agent
                                                // without the second substring.
                                                if (TextUtils.isEmpty(currentUa) || currentUa.contains("Firefox")
                                                        && !currentUa.contains("KiToBrowser"))
                                                    return;
                                                if (UserAgentManager.isDesktopSelected()) {
                                                    currentTab.getSettings().setUserAgentString(
                                                            "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:107.0) Gecko/20100101 Firefox/109.0");
                                                } else {
                                                    currentTab.getSettings().setUserAgentString(
                                                            "Mozilla/5.0 (Android 13; Mobile; rv:109.0) Gecko/124.0 Firefox/124.0");
                                                }
                                                // Reloads with the new agent at most once per 1.5 s
                                                // through uaSwitchAllowed; a reload in that window
                                                // keeps the new agent but does not reload.
                                                if (uaSwitchAllowed) {
                                                    String url = currentTab.getUrl();
                                                    currentTab.loadUrl(url);
                                                    uaSwitchAllowed = false;
                                                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext()
                                                            .getHandler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    uaSwitchAllowed = true;
                                                                }
                                                            }, 1500L);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        } else if (AppSettings.getInstance().getSettleBean().isChromeUa(host)) {
                            com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler()
                                    .post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                String currentUa = currentTab.getSettings().getUserAgentString();
                                                if (!TextUtils.isEmpty(currentUa) && currentUa.contains("Firefox")) {
                                                    if (UserAgentManager.isDesktopSelected()) {
                                                        currentTab.getSettings().setUserAgentString(
                                                                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.4844.51 Safari/537.36");
                                                    } else {
                                                        currentTab.getSettings().setUserAgentString(
                                                                "Mozilla/5.0 (Linux; Android 11; SAMSUNG SM-G973U) AppleWebKit/537.36 (KHTML, like Gecko) SamsungBrowser/14.2 Chrome/87.0.4280.141 Mobile Safari/537.36");
                                                    }
                                                    if (uaSwitchAllowed) {
                                                        String url = currentTab.getUrl();
                                                        currentTab.loadUrl(url);
                                                        uaSwitchAllowed = false;
                                                        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext()
                                                                .getHandler().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        uaSwitchAllowed = true;
                                                                    }
                                                                }, 1500L);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (pendingPlugRefresh) {
            ExtensionManager.unfreezeExtensions(activity, null, false);
            pendingPlugRefresh = false;
        }
    }

    @Override
    public final Object getGeckoRuntime() {
        return (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
    }

    /**
     * Clicks the browser action of the extension in the plug menu, as a tap on its entry does; an
     * extension with no action there gets the "no response" toast.
     */
    public final void clickPlugEntryOnUi(WebExtension extension) {
        ExtensionDelegate model = plugMenuModel;
        if (model != null && model.actionList != null && extension != null) {
            // Loops over a copy, so a delegate update to actionList during a click cannot disturb
            // the iteration.
            for (ExtensionDelegate.ExtensionEntry entry : new ArrayList<>(model.actionList)) {
                if (entry.extension != null && TextUtils.equals(entry.extension.id, extension.id) && entry.action != null) {
                    entry.action.click();
                    return;
                }
            }
        }
        ToastUtils.postToast(getString(com.norvanex.modulemain.R.string.norespond));
    }

    @Override
    public final Object getWebViewHolder() {
        return getGeckoRuntime();
    }

    /**
     * Closes the view of a session an extension wants closed. Until the newest view is the tab's
     * current child, it retries every 100 ms, up to 8 times. If that session owns the newest view,
     * it removes the view when the tab holds more than one Gecko or search view; otherwise it
     * posts a sticky DELETETAB event with the tab's index and may show a toast. Otherwise it
     * destroys or deletes for the matching engine among the views.
     */
    @Override
    public final void closeExtensionTab(WebExtension extension, TabSession session, int retry) {
        try {
            YjWebView webView = (YjWebView) currentTab;
            ArrayList<WebViewWrapper> views = webView.mViewList;
            int size = views.size();
            WebViewWrapper tempView = views.get(size - 1);
            int count = 0;
            for (int i = 0; i < size; i++) {
                if (views.get(i) instanceof GeckoWebEngine || views.get(i) instanceof MutiWebYjSearchView) {
                    count++;
                }
            }
            WebViewWrapper tempView2 = currentTab.getCurrentChild();
            //等待异步加载
            if (tempView != tempView2 && retry < 8) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeExtensionTab(extension, session, retry + 1);
                    }
                }, 100L);
                return;
            }
            if (tempView2 instanceof GeckoWebEngine) {
                if (((GeckoWebEngine) tempView).session == session) {
                    if (count > 1) {
                        webView.removeCurrentView();
                    } else {
                        int index = ((BrowserBridge) activity).getTabManager().tabs.indexOf(webView);
                        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.DELETETAB, "" + index));
                    }
                    try {
                        if (MmkvPrefs.getBoolean("WEBEXTENSIONPB", true))
                            ToastUtils.show(activity, extension.metaData.name + getString(R.string.close_tab));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                for (int i = 0; i < size; i++) {
                    WebViewWrapper view = views.get(i);
                    if (view instanceof GeckoWebEngine) {
                        GeckoWebEngine engine = (GeckoWebEngine) view;
                        if (session == engine.session) {
                            if (count > 1) {
                                engine.destory();
                            } else {
                                int index = ((BrowserBridge) activity).getTabManager().tabs.indexOf(webView);
                                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.DELETETAB, "" + index));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the parent's hiding, runs FirstCrxGuideRunnable on the pool and hides the stub if it
     * was inflated.
     */
    @Override
    public final void hidePlugGuide() {
        super.hidePlugGuide();
        GeekThreadPools.executeWithGeekThreadPool(new FirstCrxGuideRunnable());
        ViewStub stub = guideStub;
        if (stub != null) {
            stub.setVisibility(View.GONE);
        }
    }

    /**
     * URLs that are neither http(s) nor blob, and URLs already fetched once, go straight to the
     * parent. Others are fetched once through Gecko so WebResponseHandler can look at the
     * response, and the redirect count is passed on. A fetch error falls back to the parent.
     * Example: a second tap on the same link skips the fetch.
     */
    @Override
    public final void handleDownload(int redirects, String url) {
        if (!url.startsWith("http") && !url.startsWith("blob")) {
            super.handleDownload(DEFAULT_INDEX, url);
            return;
        }
        if (fetchedUrls == null) {
            fetchedUrls = new HashSet<>();
        }
        if (fetchedUrls.contains(url)) {
            super.handleDownload(DEFAULT_INDEX, url);
            return;
        }
        fetchedUrls.add(url);
        new GeckoWebExecutor((GeckoRuntime) getGeckoRuntime()).fetch(new WebRequest(url))
                .accept(new WebResponseHandler(redirects, this, url),
                        exception -> handleDownloadOnFetchError(MainBaseActivity.this, url));
    }

    /**
     * open ensures the translate extension and hands it to ExtensionInstallConsumer with the
     * finish listener. Closing lets OpenTransExtensionRemover act on the extension list. Errors
     * are swallowed.
     */
    public final void toggleTranslateExtension(boolean open, EmptyFinishListener emptyFinishListener) {
        try {
            GeckoRuntime geckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
            WebExtensionController webExtensionController = geckoRuntime.getWebExtensionController();
            if (open) {
                geckoRuntime.getWebExtensionController()
                        .ensureBuiltIn("resource://android/assets/translate/", "opentrans@norvanex.com")
                        .accept(new ExtensionInstallConsumer(this, webExtensionController, emptyFinishListener));
                return;
            }
            webExtensionController.list().accept(new OpenTransExtensionRemover(webExtensionController));
        } catch (Exception e) {
        }
    }

    /**
     * Marks a tab creation in progress, which makes onNewTab cancel extension requests. It then
     * asks the cloud client for a version check, and PlugInstaller receives the result with both
     * strings and the flag.
     */
    public final void requestTabCreate(String first, String second, boolean flag) {
        creatingTab = true;
        CloudClient.getInstance().checkFoxVersion(new PlugInstaller(this, second, flag, first), first, second);
    }

    /**
     * Hands each touch to the player overlay first, except in system fullscreen, then dispatches
     * it as usual so the page still receives it.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!systemFullscreen) {
            CustomFullPlayerView playerView = fullPlayerView;
            if (playerView != null) {
                playerView.onMyTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Inflates the zoom panel on first use and wires its close button; later calls slide it back
     * in, or return if it already shows. Every call that gets past that resets the slider to 50
     * and binds the buttons again.
     */
    @Override
    public final void showZoomPanel() {
        View root = zoomRoot;
        if (root == null) {
            ((ViewStub) findViewById(R.id.vs_zoom)).inflate();
            zoomRoot = (LinearLayout) findViewById(R.id.ll_zoomroot);
            ((ImageView) zoomRoot.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.push_bottom_out);
                    zoomRoot.startAnimation(animation);
                    zoomRoot.setVisibility(View.GONE);
                }
            });
        } else {
            if (root.getVisibility() == View.VISIBLE) {
                return;
            }
            zoomRoot.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in);
            zoomRoot.startAnimation(animation);
        }
        AppCompatSeekBar seekBar = (AppCompatSeekBar) zoomRoot.findViewById(R.id.sb_font);
        TextView progressView = (TextView) zoomRoot.findViewById(R.id.tv_progress);
        ((ImageView) zoomRoot.findViewById(R.id.iv_fresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset moves the slider back to 100% and then applies the stored font setting to
                // the runtime again.
                seekBar.setProgress(50);
                applyFontSettings();
            }
        });
        ((ImageView) zoomRoot.findViewById(R.id.iv_reduce)).setOnClickListener(new FontReduceClickListener(seekBar));
        ((ImageView) zoomRoot.findViewById(R.id.iv_add)).setOnClickListener(new FontAddClickListener(seekBar));
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                boolean autoFont = KeyValueStore.kv.decodeBool("fontsizewhithsys", true);
                float baseSize = autoFont ? getResources().getConfiguration().fontScale
                        : KeyValueStore.kv.decodeFloat("fontsizev2", 1.0F);
                float offset = progress / 100.0F;
                GeckoRuntimeSettings settings = ((GeckoRuntime) getGeckoRuntime()).getSettings();
                settings.setAutomaticFontSizeAdjustment(false);
                // progress 50 maps to a scale of 100%
                float scale = offset + 0.5F;
                // The factor is the base size times the slider scale. The base is the system font
                // scale with fontsizewhithsys on, else fontsizev2. Example: base 1.0 and progress
                // 100 give scale 1.5, factor 1.5 and 150%; progress 0 gives 50%.
                settings.setFontSizeFactor(baseSize * scale);
                progressView.setText((int) (scale * 100.0F) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /**
     * With ZHINENGDIAODU and settleEnabled on, it freezes extensions and sets pendingPlugMenu so
     * onResume unfreezes them. It does nothing on moz-extension pages or while a popup shows.
     */
    @Override
    public final void autoOpenPlugMenu() {
        boolean openPLUGMENU = MmkvPrefs.getBoolean("ZHINENGDIAODU", true);
        String url = currentTab.getUrl();
        if (openPLUGMENU && settleEnabled) {
            boolean canExtentOpen = TextUtils.isEmpty(url) || !url.startsWith("moz-extension:");
            WebExtensionPopup popup = popupDialog;
            if (popup != null) {
                if (popup.isShowing()) {
                    canExtentOpen = false;
                }
            }
            if (canExtentOpen) {
                pendingPlugMenu = true;
                ExtensionManager.freezeExtensions(activity, null, false, true, false);
            }
        }
    }

    /**
     * Runs only the parent's exit, without this class's restoring of bars, padding and the player
     * overlay.
     */
    public final void exitSystemFullscreen() {
        super.exitFullscreen();
    }

    /**
     * Lists extensions and lets UserAgentSwitcherCheckConsumer act on the result.
     */
    @Override
    public final void loadSelectionExtensions() {
        GeckoRuntime geckoRuntime = (GeckoRuntime) getGeckoRuntime();
        geckoRuntime.getWebExtensionController().list().accept(new UserAgentSwitcherCheckConsumer(this, geckoRuntime));
    }

    /**
     * Removes a group's summary notification once no other notification of that group is left in
     * the tray. It looks up the tag for the id, skips the id itself and the summary, and returns
     * at the first other active notification in that group, keeping the summary. Otherwise it
     * cancels the summary and forgets it; if listing the tray throws, the summary is cancelled
     * anyway.
     */
    public final void cancelNotification(int id) {
        String tag = notificationIdTags.remove(Integer.valueOf(id));
        if (tag != null) {
            HashMap<String, Integer> summaryIds = notificationTagIdMap;
            Integer notificationId = summaryIds.get(tag);
            if (notificationId != null) {
                NotificationManager systemService = getSystemService(NotificationManager.class);
                try {
                    StatusBarNotification[] activeNotifications = systemService.getActiveNotifications();
                    for (StatusBarNotification activeNotification : activeNotifications) {
                        if (activeNotification.getId() == id || activeNotification.getId() == notificationId.intValue()) {
                            continue;
                        }
                        String group = activeNotification.getNotification().getGroup();
                        if (!tag.equals(group)) {
                            continue;
                        }
                        // 只要存在不同 id 的消息，我们都不移除通知，等待下一次移除确保所有与通知相关的消息都被移除。
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                systemService.cancel(notificationId.intValue());
                summaryIds.remove(tag);
            }
        }
    }

    /**
     * Flips POWERSMALLWEB, which defaults to true, so the first call stores false. The new value
     * is applied to the runtime at once.
     */
    @Override
    public final void toggleForceZoom() {
        boolean enabled = !KeyValueStore.kv.decodeBool("POWERSMALLWEB", true);
        KeyValueStore.putBoolean("POWERSMALLWEB", enabled);
        ((GeckoRuntime) com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getCeckoRuntime())
                .getSettings().setForceUserScalableEnabled(enabled);
    }

    @Override
    public final TabSession getSession() {
        return (TabSession) currentTab.getSession();
    }

    /**
     * When app fullscreen is already on, it exits first and shows the view 1 s later through
     * ShowViewRunnable2. Otherwise it goes straight to the parent's landscape fullscreen without
     * this class's overlay.
     */
    public final void enterLandscapeFullscreen(View view, WebChromeClient2.CustomViewCallback callback) {
        if (fullscreenMode) {
            exitFullscreen();
            uiHandler.postDelayed(new ShowViewRunnable2(this, view, callback), 1000L);
            return;
        }
        super.enterFullscreen(view, callback, "landscape", true);
    }

    /**
     * Stores the action and fires the startup task. Off the UI thread it decides whether to show
     * the first-run guide: only on a phone, for an action whose title does not contain singlefile,
     * and while FIRSTCRXGUIDEv5 is unset (-1). It then stores 0, so the guide shows once.
     */
    @Override
    public final void onBrowserAction(WebExtension.Action action) {
        this.browserAction = action;
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isPad()
                            && !action.title.toLowerCase().contains("singlefile")
                            && MmkvPrefs.getInt(-1, "FIRSTCRXGUIDEv5") == -1) {
                        MmkvPrefs.putInt(0, "FIRSTCRXGUIDEv5");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (guideStub != null)
                                    return;
                                try {
                                    guideStub = (ViewStub) findViewById(com.norvanex.modulemain.R.id.vs_plug_guide);
                                    guideStub.inflate();
                                    View iv = bottomView.getView().findViewById(com.norvanex.modulemain.R.id.ib_menu);
                                    int width = iv.getWidth();
                                    int[] location = new int[2];
                                    iv.getLocationOnScreen(location);
                                    // Centres the guide's triangle under the menu button: x is the
                                    // button's left edge on screen plus half its width, moved left
                                    // by 38 dp. Example: left 900 px and width 120 px give 960 px
                                    // minus 38 dp.
                                    int _x = location[0] + width / 2;
                                    findViewById(com.norvanex.modulemain.R.id.iv_triangle)
                                            .setTranslationX(_x - app.web.DensityUtil.dp2px(38.0F));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Notifier2 task = startupTask;
        if (task != null) {
            task.fire();
        }
    }

    /** The extension delegate asks its host for the popup session of a clicked add-on button. */
    @Override
    public final GeckoSession openPopupSession(boolean open, WebExtension extension, WebExtension.Action action) {
        return openActionPopup(extension, action);
    }

    /**
     * Closes any earlier popup session and asks FullScreenController for a new one;
     * SessionReadyCallback receives the action and the extension. It returns navSession as it
     * stands once the controller is built.
     */
    @Override
    public final GeckoSession openActionPopup(WebExtension extension, WebExtension.Action action) {
        GeckoSession session = navSession;
        if (session != null)
            session.close();
        new app.prefs.events.FullScreenController(activity, null, new SessionReadyCallback(this, action, extension));
        return navSession;
    }

    /**
     * Builds runtime settings from stored switches, then sets up the runtime at once or posts the
     * setup to the UI thread. Content blocking uses the stricter listed values only when the
     * ignore level is 2, and all zeros otherwise.
     */
    @Override
    public final void initGeckoRuntime(boolean immediately) {
        GeckoRuntimeSettings.Builder geckoBuilder = new GeckoRuntimeSettings.Builder();
        boolean enterpriseRootsEnabled = KeyValueStore.kv.decodeBool("enterpriseRootsEnabled", true);
        boolean doubleTapZoomingEnabled = KeyValueStore.kv.decodeBool("doubleTapZoomingEnabled", false);
        int allowInsecureConnections = KeyValueStore.kv.decodeInt("allowInsecureConnections", 0);
        boolean inputAutoZoomEnabled = KeyValueStore.kv.decodeBool("inputAutoZoomEnabled", true);
        ContentBlocking.Settings contentBlocking = KeyValueStore.kv.decodeInt("ignore", 0) == 2
                ? new ContentBlocking.Settings.Builder().antiTracking(1022).safeBrowsing(0).cookieBehavior(0)
                .cookieBehaviorPrivateMode(4).enhancedTrackingProtectionLevel(2).build()
                : new ContentBlocking.Settings.Builder().antiTracking(0).safeBrowsing(0).cookieBehavior(0)
                .cookieBehaviorPrivateMode(0).enhancedTrackingProtectionLevel(0).build();
        String[] trackerHosts = TrackerHosts.HOSTS;
        // The object build() returns is discarded; setupGeckoRuntime builds the same builder again
        // and adds prefs to that result.
        geckoBuilder.remoteDebuggingEnabled(false)
                .loginAutofillEnabled(true)
                .debugLogging(false)
                .consoleOutput(false)
                .enterpriseRootsEnabled(enterpriseRootsEnabled)
                .forceUserScalableEnabled(false)
                .allowInsecureConnections(allowInsecureConnections)
                .inputAutoZoomEnabled(inputAutoZoomEnabled)
                .contentBlocking(contentBlocking)
                .javaScriptEnabled(true)
                .doubleTapZoomingEnabled(doubleTapZoomingEnabled)
                .aboutConfigEnabled(false)
                .build();
        try {
            // When a custom font name is stored, the font file is served by a local server on port
            // 21061 before setup. Errors are logged.
            if (!TextUtils.isEmpty(KeyValueStore.kv.decodeString("UP_CHINAFONTNAME", ""))) {
                String pathname = FileUtils.getCustomFontPath();
                new LocalFileServer(new File(pathname), 21061).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (immediately) {
            setupGeckoRuntime(geckoBuilder);
        } else {
            runOnUiThread(() -> setupGeckoRuntime(geckoBuilder));
        }
    }

    /**
     * Runs FoxOutInitializer on the pool when the delegate or its secondary callback is missing.
     * For the listed older bottom-bar themes, and when xiaoqiuposv2 is not 1, it fetches the
     * current action's icon at 100 px and puts it on the bar on the UI thread. A null bar, action,
     * icon or bitmap leaves the bar as it is.
     */
    @Override
    public final synchronized void updateActionIcon() {
        int displayMode = KeyValueStore.kv.decodeInt("xiaoqiuposv2", 0);
        int defaultBottomType = BottomThemeEnum.V8NEWBOTTOM.getState();
        int bottomType = KeyValueStore.kv.decodeInt("bottomthemev3", defaultBottomType);
        ExtensionDelegate model = plugMenuModel;
        if (model == null || model.secondaryCallback == null) {
            GeekThreadPools.executeWithGeekThreadPool(new FoxOutInitializer(this));
        }
        if (displayMode != 1 && (bottomType == BottomThemeEnum.OLD.getState()
                || bottomType == BottomThemeEnum.NEWMIMICRY.getState()
                || bottomType == BottomThemeEnum.LINE.getState()
                || bottomType == BottomThemeEnum.SMALL.getState()
                || bottomType == BottomThemeEnum.NEORDER.getState()
                || bottomType == BottomThemeEnum.OLDORDER.getState()
                || bottomType == BottomThemeEnum.CUSTOM.getState())) {
            runOnUiThread(() -> {
                if (bottomView != null) {
                    WebExtension.Action action = browserAction;
                    if (action != null) {
                        Image icon = action.icon;
                        if (icon != null) {
                            icon.getBitmap(100).accept(bitmap -> {
                                if (bitmap != null) {
                                    HomeViewContract bar = bottomView;
                                    if (bar != null) {
                                        bar.setIconBitmap(bitmap);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets Gecko's preferred colour scheme to 0 (the night branch uses 1). It disables the
     * dark-mode extension on the UI thread and posts a REMOVEPLUG event with its id.
     */
    @Override
    public final void onDayMode() {
        super.onDayMode();
        GeckoRuntime geckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        geckoRuntime.getSettings().setPreferredColorScheme(0);
        geckoRuntime.getWebExtensionController().list().accept(new ExtensionListConsumer(geckoRuntime) {
            @Override
            public void accept(List<WebExtension> extensions) {
                runOnUiThread(new DarkReaderDisableTask(this, extensions));
            }
        });
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.REMOVEPLUG, "addon@darkreader.org"));
    }

    /**
     * Request 999 stops after the parent. Request 1432534 with data posts a scan result as a
     * sticky QRCODERESULT event, or shows a toast when there is none. Every other result, and a
     * scan with or without data, is also offered to the current tab's file prompt delegate off the
     * UI thread; a delegate that is not a FilePromptHolder throws and is logged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            return;
        }
        if (requestCode == 1432534 && data != null) {
            HmsScanBase scanResult = (HmsScan) data.getParcelableExtra("SCAN_RESULT");
            if (scanResult != null) {
                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.QRCODERESULT, scanResult.originalValue));
            } else {
                Toast.makeText(this, R.string.no_qr_code, Toast.LENGTH_SHORT).show();
            }
        }
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    getIncognitoHelper();
                    FilePromptHolder promptDelegate = (FilePromptHolder) ((TabSession) tabManager.getCurrentTab()
                            .getSession()).getPromptDelegate();
                    promptDelegate.onFileResult(data, resultCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Before the parent builds the view, it picks the display mode with the highest refresh rate,
     * except on the three listed device models. It then marks PackageChecks as cached and prepares
     * the startup task that refreshes the action icon and plug icons and clears Play services
     * availability notifications. Last, it runs CloseDialogReceiverTask on the pool.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            if (!TextUtils.equals(Build.MODEL, "Pixel 6 Pro") && !TextUtils.equals(Build.MODEL, "Pixel 7 Pro")
                    && !TextUtils.equals(Build.MODEL, "Pixel 8 Pro")) {
                Display.Mode[] modes = getWindow().getWindowManager().getDefaultDisplay().getSupportedModes();
                WindowManager.LayoutParams params = getWindow().getAttributes();
                float temp = 0.0F;
                Display.Mode highestMode = null;
                // Example: modes at 60, 90 and 120 Hz pick the 120 Hz one. With equal rates the
                // first mode found wins, since only a strictly higher rate replaces it.
                for (Display.Mode mode : modes) {
                    mode.getRefreshRate();
                    if (mode.getRefreshRate() > temp) {
                        temp = mode.getRefreshRate();
                        highestMode = mode;
                    }
                }
                if (highestMode != null) {
                    params.preferredDisplayModeId = highestMode.getModeId();
                    getWindow().setAttributes(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PackageChecks.cached = true;

        startupTask = Notifier2.create(new Runnable() {
            @Override
            public void run() {
                if (browserAction != null) {
                    updateActionIcon();
                    PlugPanel panel = PlugPanel.getInstance((HomeActivity) activity);
                    HomeViewContract bar = bottomView;
                    if (bar != null && bar instanceof AbstractTopView) {
                        PlugIconCallback callback = new PlugIconCallback(MainBaseActivity.this);
                        ArrayList<ExtensionDelegate.ExtensionEntry> actions = plugMenuModel.actionList;
                        GeekThreadPools.executeWithGeekThreadPool(new PlugIconLoadTask(panel, actions, callback));
                    }
                }
                try {
                    // Play services' own one-time cancel of its availability notification (id 10436).
                    com.google.android.gms.common.GooglePlayServicesUtilLight.cancelAvailabilityErrorNotifications(MainBaseActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000L);
        GeekThreadPools.executeWithGeekThreadPool(new CloseDialogReceiverTask(this));
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregisters the notification receiver, clears the PlugPanel singleton, drops the bookmark
     * bridge and Gecko handler callbacks, and closes the background session before the parent
     * runs. It then kills the process, so destroying this activity ends the whole app.
     */
    @Override
    public final void onDestroy() {
        if (receiverRegistered) {
            try {
                unregisterReceiver(notificationClickReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiverRegistered = false;
        }
        if (homeMenuHelper != null) {
            PlugPanel.instance = null;
        }
        BookmarkBridge holder = WebMessageHandler.bookmarkBridge;
        if (holder != null) {
            try {
                HashMap<String, Handler> handlers = holder.handlers;
                if (handlers != null) {
                    for (Map.Entry<String, Handler> entry : handlers.entrySet()) {
                        entry.getValue().removeCallbacksAndMessages(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        GeckoSession session = tabSession;
        if (session != null) {
            session.close();
        }
        Handler handler = geckoHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * A notification-tap intent clicks the page notification, forgets it, and removes its group
     * summary if the group is empty. Any other intent goes through isExternalLaunchIntent. An
     * external one is copied with new-task and clear-task flags into resumeIntent with the current
     * time, for onResume's possible restart; otherwise both are cleared.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        if (intent != null && "norvanex.action.WEB_NOTIFICATION_CLICK".equals(intent.getAction())) {
            try {
                WebNotification webNotification = notificationMap
                        .remove(Integer.valueOf(intent.getIntExtra("web_notification_id", -1)));
                if (webNotification != null) {
                    if (!TextUtils.isEmpty(webNotification.tag)) {
                        notificationTagIds.remove(webNotification.tag);
                    }
                    webNotification.click();
                }
                cancelNotification(intent.getIntExtra("web_notification_id", -1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The parent still receives the notification intent.
            super.onNewIntent(intent);
            return;
        }
        try {
            if (isExternalLaunchIntent(intent)) {
                Intent clone = new Intent(intent);
                clone.setClass(this, getClass());
                clone.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                resumeIntent = clone;
                intentTime = System.currentTimeMillis();
                setIntent(intent);
            } else {
                resumeIntent = null;
                intentTime = -1L;
            }
        } catch (Exception e) {
            e.printStackTrace();
            resumeIntent = null;
            intentTime = -1L;
        }
        super.onNewIntent(intent);
    }

    /**
     * Loads an extension's options page into the popup when one shows, else opens it in a tab.
     */
    @Override
    public final void onOpenOptionsPage(WebExtension extension) {
        try {
            WebExtensionPopup popup = popupDialog;
            if (popup != null && popup.isShowing()) {
                popupDialog.session.loadUri(extension.metaData.optionsPageUrl);
                return;
            }
            openUrl(extension.metaData.optionsPageUrl, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unless the activity is stopping, this unregisters the home-key receiver, notes the pause
     * time and saves visible inputs of the Gecko page. It sets media suspension from
     * VIDEOPLATBACKGROUD, may schedule the tiny-screen keep-alive, and exits fullscreen. Last, it
     * starts the keep-alive service when the tab is not in tiny screen and the settings ask for
     * it.
     */
    @Override
    public final void onPause() {
        super.onPause();
        try {
            if (!stopping) {
                boolean playing = false;
                pendingPlugMenu = false;
                HomeKeyListener listener = homeKeyListener;
                if (listener != null) {
                    try {
                        if (listener.registered) {
                            listener.activity.unregisterReceiver(listener.receiver);
                            listener.registered = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                lastPauseTime = System.currentTimeMillis();
                BrowserTab tab = currentTab;
                if (tab != null) {
                    try {
                        YjWebView webView = (YjWebView) tab;
                        ArrayList<WebViewWrapper> webViews = webView.mViewList;
                        WebViewWrapper lastView = webViews.get(webViews.size() - 1);
                        if (lastView instanceof GeckoWebEngine) {
                            GeckoWebEngine tempWebView = (GeckoWebEngine) lastView;
                            // The script collects visible text-like inputs, textareas and editable
                            // elements, including those in shadow roots and readable frames. Each
                            // one is keyed by tag, type, name, id, placeholder, autocomplete, form
                            // and position. It stores the non-empty values with the URL and time
                            // in localStorage, or removes the key when all are empty.
                            try {
                                // saves the visible input values so they can be restored after the process is killed
                                tempWebView.evaluateJavascript("(function(){try{var key='__norvanex_input_restore_v1__';function yjToText(value){return value==null?'':String(value)}function yjNorm(value){return yjToText(value).replace(/\\s+/g,' ').trim()}function yjAttr(element,name){return yjNorm(element&&element.getAttribute?element.getAttribute(name):'')}function yjFieldType(element){var tag=(element.tagName||'').toLowerCase();if(tag==='textarea'){return 'textarea'}if(tag==='input'){var type=yjAttr(element,'type').toLowerCase();if(type===''||type==='text'||type==='search'||type==='email'||type==='tel'||type==='url'||type==='number'){return type||'text'}return ''}if(element.isContentEditable){return 'contenteditable'}return ''}function yjVisible(element){if(!element||!element.isConnected){return false}if(element.disabled||element.readOnly){return false}if(element.getAttribute&&element.getAttribute('aria-hidden')==='true'){return false}var style=window.getComputedStyle?window.getComputedStyle(element):null;if(style&&(style.display==='none'||style.visibility==='hidden'||style.opacity==='0')){return false}var rect=element.getBoundingClientRect?element.getBoundingClientRect():null;return !!rect&&rect.width>0&&rect.height>0}function yjCandidate(element){return !!yjFieldType(element)&&yjVisible(element)}function yjFormKey(element){var form=element.form;if(!form&&element.closest){form=element.closest('form')}return form?[yjAttr(form,'id'),yjAttr(form,'name'),yjAttr(form,'action')].join('|'):''}function yjKey(element,index){return [(element.tagName||'').toLowerCase(),yjFieldType(element),yjAttr(element,'name'),yjAttr(element,'id'),yjAttr(element,'placeholder'),yjAttr(element,'autocomplete'),yjFormKey(element),index].join('::')}function yjValue(element){var tag=(element.tagName||'').toLowerCase();if(tag==='input'||tag==='textarea'){return yjToText(element.value)}return yjToText(element.textContent)}function yjDispatch(element,type){var event=document.createEvent('Events');event.initEvent(type,true,true);element.dispatchEvent(event)}function yjSetValue(element,value){value=yjToText(value);var tag=(element.tagName||'').toLowerCase();if(tag==='input'||tag==='textarea'){var proto=tag==='textarea'?HTMLTextAreaElement.prototype:HTMLInputElement.prototype;var descriptor=Object.getOwnPropertyDescriptor(proto,'value');if(descriptor&&descriptor.set){descriptor.set.call(element,value)}else{element.value=value}}else{element.textContent=value}yjDispatch(element,'input');yjDispatch(element,'change')}function yjCollect(root,fields,seen){if(!root||!root.querySelectorAll){return}var nodes=root.querySelectorAll('input,textarea,[contenteditable=\"true\"],[contenteditable=\"plaintext-only\"]');for(var i=0;i<nodes.length;i++){var node=nodes[i];if(seen.indexOf(node)===-1){seen.push(node);if(yjCandidate(node)){fields.push(node)}}}var all=root.querySelectorAll('*');for(var j=0;j<all.length;j++){if(all[j].shadowRoot){yjCollect(all[j].shadowRoot,fields,seen)}}var frames=root.querySelectorAll('iframe,frame');for(var k=0;k<frames.length;k++){try{if(frames[k].contentDocument){yjCollect(frames[k].contentDocument,fields,seen)}}catch(error){}}}var fields=[];yjCollect(document,fields,[]);var items=[];for(var i=0;i<fields.length;i++){var value=yjValue(fields[i]);if(value!==''){items.push({key:yjKey(fields[i],i),value:value})}}if(items.length>0){localStorage.setItem(key,JSON.stringify({href:location.href,time:Date.now(),fields:items}))}else{localStorage.removeItem(key)}}catch(e){}})();",
                                        null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // With VIDEOPLATBACKGROUD on (the default), media keeps playing when
                            // the session goes inactive; onResume turns suspension back on.
                            if (MmkvPrefs.getBoolean("VIDEOPLATBACKGROUD", true)) {
                                ((GeckoWebEngine) lastView).session.getSettings().setSuspendMediaWhenInactive(false);
                            } else {
                                ((GeckoWebEngine) lastView).session.getSettings().setSuspendMediaWhenInactive(true);
                            }
                            PlayerManager videoHolder = ((GeckoWebEngine) lastView).videoHolder;
                            if (videoHolder != null) {
                                MediaSession mediaSession = videoHolder.mediaSession;
                                if (mediaSession != null && mediaSession.isActive()) {
                                    playing = true;
                                }
                            }
                            // The keep-alive is scheduled only when the tab is not already in tiny
                            // screen and CANSAVELIFE is on; its default is the opposite of
                            // isHuaweiDevice.
                            if (!webView.isTinyScreen()) {
                                int time = MmkvPrefs.getInt(5, "CANSAVELIFETIME");
                                if (MmkvPrefs.getBoolean("CANSAVELIFE", !BrowserUtils.isHuaweiDevice())) {
                                    if (lifeHandler == null)
                                        lifeHandler = new Handler();
                                    lifeHandler.removeCallbacksAndMessages(null);
                                    // The activity count is taken now and compared 500 ms later.
                                    // If another activity opened meanwhile, the pause came from
                                    // inside the app and no keep-alive starts.
                                    int activitiyCount = BaseApplication.getAppContext().getActivities().size();
                                    boolean finalPlaying = playing;
                                    lifeHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                boolean inBack = false;
                                                boolean canStopWeb = MmkvPrefs.getBoolean("ENABLEHOMELISTERNER", false);
                                                // With ENABLEHOMELISTERNER on, homeVisible decides.
                                                // When it is off, the top task decides: inBack
                                                // becomes true only when a package other than this
                                                // app, a launcher or a home package is on top. Going
                                                // to the launcher leaves inBack false, so the
                                                // keep-alive starts.
                                                if (canStopWeb) {
                                                    if (PackageChecks.isHomeKeyMode()) {
                                                        if (homeDialog == null) {
                                                            inBack = !homeVisible;
                                                        }
                                                    } else {
                                                        inBack = !homeVisible;
                                                    }
                                                } else {
                                                    try {
                                                        ComponentName cn = ((ActivityManager) activity
                                                                .getSystemService(Context.ACTIVITY_SERVICE))
                                                                .getRunningTasks(1).get(0).topActivity;
                                                        cn.getClassName();
                                                        String packageName = cn.getPackageName();
                                                        if (!TextUtils.isEmpty(packageName)) {
                                                            if (!packageName.toLowerCase(Locale.ROOT).contains("launcher")
                                                                    && !packageName.toLowerCase(Locale.ROOT).contains("home")) {
                                                                inBack = !TextUtils.equals(activity.getPackageName(), packageName);
                                                            }
                                                        } else {
                                                            inBack = !TextUtils.equals(activity.getPackageName(), packageName);
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }
                                                int newActivitiyCount = BaseApplication.getAppContext().getActivities().size();
                                                // With the same activity count and inBack false, the
                                                // tab enters tiny screen. Unless media plays with
                                                // MUSICBACKKEEPLIFE on, it leaves tiny screen after
                                                // CANSAVELIFETIME minutes; the default of 5 gives
                                                // 300,000 ms.
                                                if (activitiyCount == newActivitiyCount && !inBack) {
                                                    if (!finalPlaying || !MmkvPrefs.getBoolean("MUSICBACKKEEPLIFE", true))
                                                        lifeHandler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    ((YjWebView) currentTab).stopTinyScreen(false);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }, time * 60000);
                                                    ((YjWebView) currentTab).startTinyScreenToKeepLife();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 500L);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every pause with a tab leaves fullscreen, so bars and the overlay are back
                    // before the app goes to the background.
                    exitFullscreen();
                }
                BrowserTab tab1 = currentTab;
                if ((tab1 == null || !tab1.isTinyScreen()) && GsonProvider.getInstance().startBackgroundService) {
                    startKeepAliveService();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the pending keep-alive and registers the home-key listener again. It turns media
     * suspension back on and leaves tiny screen, restores saved inputs after a process kill, and
     * unfreezes extensions if the menu froze them. It disables unwanted extensions after a
     * 30-minute pause and stops the keep-alive service. If the app sat in the background longer
     * than BACKAUTOCLOSE minutes, it restarts the process. Last, it clears resumeIntent,
     * intentTime and backgroundTime.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Handler handler = lifeHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        HomeKeyListener listener = homeKeyListener;
        if (listener != null) {
            listener.register();
        } else {
            GeekThreadPools.executeWithGeekThreadPool(new CloseDialogReceiverTask(this));
        }

        try {
            YjWebView webView = (YjWebView) currentTab;
            if (webView != null) {
                ArrayList<WebViewWrapper> webViews = webView.mViewList;
                WebViewWrapper lastView = webViews.get(webViews.size() - 1);
                if (lastView instanceof GeckoWebEngine) {
                    ((GeckoWebEngine) lastView).session.getSettings().setSuspendMediaWhenInactive(true);
                    ((YjWebView) currentTab).stopTinyScreen(false);
                    GeckoWebEngine tempEngine = (GeckoWebEngine) lastView;
                    try {
                        // The flag is cleared before restoring, so the restore runs once per kill.
                        // The script reads and removes the snapshot, checks that it was saved for
                        // the same URL, and writes values back to fields with matching keys,
                        // firing input and change events. It retries at 120 to 2600 ms and on DOM
                        // changes for up to 4 s. It stops once every saved field is filled, or as
                        // soon as the user types, pastes or edits.
                        if (MmkvPrefs.getBoolean("GECKO_INPUT_RESTORE_KILLED", false)) {
                            MmkvPrefs.putBoolean("GECKO_INPUT_RESTORE_KILLED", false);
                            // restores the input values saved in onPause
                            tempEngine.evaluateJavascript("(function(){try{var key='__norvanex_input_restore_v1__';function yjToText(value){return value==null?'':String(value)}function yjNorm(value){return yjToText(value).replace(/\\s+/g,' ').trim()}function yjAttr(element,name){return yjNorm(element&&element.getAttribute?element.getAttribute(name):'')}function yjFieldType(element){var tag=(element.tagName||'').toLowerCase();if(tag==='textarea'){return 'textarea'}if(tag==='input'){var type=yjAttr(element,'type').toLowerCase();if(type===''||type==='text'||type==='search'||type==='email'||type==='tel'||type==='url'||type==='number'){return type||'text'}return ''}if(element.isContentEditable){return 'contenteditable'}return ''}function yjVisible(element){if(!element||!element.isConnected){return false}if(element.disabled||element.readOnly){return false}if(element.getAttribute&&element.getAttribute('aria-hidden')==='true'){return false}var style=window.getComputedStyle?window.getComputedStyle(element):null;if(style&&(style.display==='none'||style.visibility==='hidden'||style.opacity==='0')){return false}var rect=element.getBoundingClientRect?element.getBoundingClientRect():null;return !!rect&&rect.width>0&&rect.height>0}function yjCandidate(element){return !!yjFieldType(element)&&yjVisible(element)}function yjFormKey(element){var form=element.form;if(!form&&element.closest){form=element.closest('form')}return form?[yjAttr(form,'id'),yjAttr(form,'name'),yjAttr(form,'action')].join('|'):''}function yjKey(element,index){return [(element.tagName||'').toLowerCase(),yjFieldType(element),yjAttr(element,'name'),yjAttr(element,'id'),yjAttr(element,'placeholder'),yjAttr(element,'autocomplete'),yjFormKey(element),index].join('::')}function yjValue(element){var tag=(element.tagName||'').toLowerCase();if(tag==='input'||tag==='textarea'){return yjToText(element.value)}return yjToText(element.textContent)}function yjDispatch(element,type){var event=document.createEvent('Events');event.initEvent(type,true,true);element.dispatchEvent(event)}function yjSetValue(element,value){value=yjToText(value);var tag=(element.tagName||'').toLowerCase();if(tag==='input'||tag==='textarea'){var proto=tag==='textarea'?HTMLTextAreaElement.prototype:HTMLInputElement.prototype;var descriptor=Object.getOwnPropertyDescriptor(proto,'value');if(descriptor&&descriptor.set){descriptor.set.call(element,value)}else{element.value=value}}else{element.textContent=value}yjDispatch(element,'input');yjDispatch(element,'change')}function yjCollect(root,fields,seen){if(!root||!root.querySelectorAll){return}var nodes=root.querySelectorAll('input,textarea,[contenteditable=\"true\"],[contenteditable=\"plaintext-only\"]');for(var i=0;i<nodes.length;i++){var node=nodes[i];if(seen.indexOf(node)===-1){seen.push(node);if(yjCandidate(node)){fields.push(node)}}}var all=root.querySelectorAll('*');for(var j=0;j<all.length;j++){if(all[j].shadowRoot){yjCollect(all[j].shadowRoot,fields,seen)}}var frames=root.querySelectorAll('iframe,frame');for(var k=0;k<frames.length;k++){try{if(frames[k].contentDocument){yjCollect(frames[k].contentDocument,fields,seen)}}catch(error){}}}var raw=localStorage.getItem(key);if(!raw){return}localStorage.removeItem(key);var snapshot=JSON.parse(raw);if(!snapshot||snapshot.href!==location.href||!snapshot.fields||!snapshot.fields.length){return}var saved={};for(var s=0;s<snapshot.fields.length;s++){var item=snapshot.fields[s];if(item&&item.key!=null){saved[item.key]=yjToText(item.value)}}var userChanged=false;var restoring=false;var observer=null;var mutationTimer=null;var timers=[];function markUserChanged(){if(!restoring){userChanged=true}}document.addEventListener('keydown',markUserChanged,true);document.addEventListener('paste',markUserChanged,true);document.addEventListener('input',markUserChanged,true);function stopRestore(){document.removeEventListener('keydown',markUserChanged,true);document.removeEventListener('paste',markUserChanged,true);document.removeEventListener('input',markUserChanged,true);if(observer){observer.disconnect();observer=null}if(mutationTimer){clearTimeout(mutationTimer);mutationTimer=null}for(var t=0;t<timers.length;t++){clearTimeout(timers[t])}timers=[]}function restoreOnce(){if(userChanged){stopRestore();return true}var fields=[];yjCollect(document,fields,[]);var restored=0;for(var i=0;i<fields.length;i++){var element=fields[i];var fieldKey=yjKey(element,i);if(Object.prototype.hasOwnProperty.call(saved,fieldKey)){var value=saved[fieldKey];if(yjValue(element)!==value){restoring=true;try{yjSetValue(element,value)}finally{restoring=false}}restored++}}if(restored>=snapshot.fields.length){stopRestore();return true}return false}function schedule(delay){var timer=setTimeout(function(){restoreOnce()},delay);timers.push(timer)}if(!restoreOnce()){[120,300,700,1400,2600].forEach(schedule);if(window.MutationObserver&&document.documentElement){observer=new MutationObserver(function(){if(userChanged){stopRestore();return}if(mutationTimer){clearTimeout(mutationTimer)}mutationTimer=setTimeout(function(){restoreOnce()},80)});observer.observe(document.documentElement,{childList:true,subtree:true,attributes:true});var stopTimer=setTimeout(function(){restoreOnce();stopRestore()},4000);timers.push(stopTimer)}}}catch(e){}})();",
                                    null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (pendingPlugMenu) {
                ExtensionManager.unfreezeExtensions(activity, null, false);
                SettleBean settleBean = AppSettings.getInstance().getSettleBean();
                if (settleBean != null) {
                    try {
                        // isResumePlugTwice asks for a second unfreeze 1 s later.
                        if (settleBean.isResumePlugTwice()) {
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ExtensionManager.unfreezeExtensions(activity, null, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1000L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 1,800,000 ms is 30 minutes. While the menu freeze is pending, the disabling waits 2 s so
        // the unfreeze above runs first.
        if (lastPauseTime != 0L && System.currentTimeMillis() - lastPauseTime > 1800000L) {
            if (pendingPlugMenu) {
                uiHandler.postDelayed(new DisableExtensionsRunnable(), 2000L);
            } else {
                ExtensionManager.disableUnwantedExtensions();
            }
        }

        try {
            Intent intent = serviceIntent;
            if (intent != null) {
                stopService(intent);
                serviceIntent = null;
            }
        } catch (Exception e) {
        }
        try {
            autoCloseDue = false;
            if (backgroundTime > 0L) {
                int time = MmkvPrefs.getInt(120, "BACKAUTOCLOSE");
                // BACKAUTOCLOSE is in minutes, default 120, and 0 turns it off. Example: 120 means
                // more than 7,200,000 ms in the background sets autoCloseDue.
                if (System.currentTimeMillis() - backgroundTime > 60000 * time && time != 0) {
                    autoCloseDue = true;
                }
            }

            if (autoCloseDue) {
                autoCloseDue = false;
                long timeTemp = MmkvPrefs.getLong(-1L, "ProcessPhoenixTimev8");
                // A restart within 3 s of the previous one is skipped, which stops restart loops;
                // ProcessPhoenixTimev8 keeps that time across processes, and -1 means no restart
                // yet.
                if (System.currentTimeMillis() - timeTemp > 3000L || timeTemp == -1L) {
                    MmkvPrefs.putLong(System.currentTimeMillis(), "ProcessPhoenixTimev8");
                    // 杀进程重启
                    BaseApplication.getAppContext().setReloadByChrome(true);
                    Intent intent;
                    // An external intent received at most 10 s earlier is replayed after the
                    // restart, so the content it carried still opens.
                    if (resumeIntent != null && intentTime > 0L && System.currentTimeMillis() - intentTime <= 10000L) {
                        intent = resumeIntent;
                    } else {
                        intent = null;
                    }
                    resumeIntent = null;
                    intentTime = -1L;
                    if (intent != null) {
                        ProcessRestarter.restartWithIntent(this, intent);
                    } else {
                        ProcessRestarter.restart(this);
                    }
                }
            }
        } catch (Exception e) {
        }

        resumeIntent = null;
        intentTime = -1L;
        backgroundTime = -1L;
    }

    /**
     * When the app is in the foreground, WEBEXTENSIONPB is on and AppSettings.enabled is off, the
     * request waits on a snack bar. Open loads the URL when the current tab already shows it, and
     * allows. Dismissing denies, and a newer request denies the older one. In every other case the
     * URL loads when it equals the current tab's URL, and the request is allowed at once.
     */
    @Override
    public final synchronized void onUpdateTab(WebExtension.UpdateTabDetails details, GeckoResult<AllowOrDeny> result,
            WebExtension extension) {
        String url = null;
        try {
            url = details.url;
            if (isAppForeground() && MmkvPrefs.getBoolean("WEBEXTENSIONPB", true)
                    && !AppSettings.getInstance().enabled) {
                try {
                    GeckoResult<AllowOrDeny> previous = this.pendingUpdateResult;
                    if (previous != null) {
                        previous.complete(AllowOrDeny.DENY);
                    }
                    this.pendingUpdateResult = result;
                    DownloadSnackBar snackBar = DownloadSnackBar.getInstance();
                    String targetUrl = url;
                    snackBar.showTip(activity, homeUrl,
                            extension.metaData.name + getString(R.string.webextension_request_go),
                            getResources().getString(com.norvanex.modulemain.R.string.open), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        if (pendingUpdateResult != null) {
                                            try {
                                                if (TextUtils.equals(currentTab.getUrl(), targetUrl)) {
                                                    openUrl(targetUrl, false);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                openUrl(targetUrl, false);
                                            }
                                            pendingUpdateResult.complete(AllowOrDeny.ALLOW);
                                            pendingUpdateResult = null;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                    snackBar.setOnMissListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GeckoResult<AllowOrDeny> pending = pendingUpdateResult;
                            if (pending != null) {
                                pending.complete(AllowOrDeny.DENY);
                                pendingUpdateResult = null;
                            }
                        }
                    });
                } catch (Exception e) {
                    this.pendingUpdateResult.complete(AllowOrDeny.DENY);
                    this.pendingUpdateResult = null;
                }
                return;
            }
        } catch (Exception e) {
        }
        try {
            if (TextUtils.equals(currentTab.getUrl(), url)) {
                openUrl(url, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openUrl(url, false);
        }
        result.complete(AllowOrDeny.ALLOW);
    }

    /**
     * Same as onDayMode with colour scheme 1, but EnableDarkReaderRunnable runs on the UI thread
     * and no event is posted.
     */
    @Override
    public final void onNightMode() {
        super.onNightMode();
        GeckoRuntime geckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        geckoRuntime.getSettings().setPreferredColorScheme(1);
        geckoRuntime.getWebExtensionController().list().accept(new ExtensionListConsumer(geckoRuntime) {
            @Override
            public void accept(List<WebExtension> extensions) {
                runOnUiThread(new EnableDarkReaderRunnable(this, extensions));
            }
        });
    }

    /**
     * True while a custom view exists or while enterFullscreen's active flag is set.
     */
    @Override
    public final boolean isFullscreen() {
        return customView != null || active;
    }

    /**
     * Sets the same application flag that the auto-close restart sets, before recreating.
     */
    @Override
    public final void recreate() {
        BaseApplication.getAppContext().setReloadByChrome(true);
        super.recreate();
    }

    /**
     * On a pad it shows the panel. On a phone it acts only when FIRSTCRXGUIDEv5 is 1: xiaoqiuposv2
     * of 0 or 1 hides the guide, and any other value shows the panel.
     */
    @Override
    public final void showPlugGuideOrPanel() {
        if (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isPad()) {
            showPlugPanel();
            return;
        }
        if (MmkvPrefs.getInt(-1, "FIRSTCRXGUIDEv5") == 1) {
            int displayMode = KeyValueStore.kv.decodeInt("xiaoqiuposv2", 0);
            if (displayMode != 0 && displayMode != 1) {
                showPlugPanel();
                return;
            }
            hidePlugGuide();
        }
    }

    @Override
    public final synchronized void onNewTab(WebExtension.CreateTabDetails tabDetails, GeckoResult tabResult,
            WebExtension sourceExt) {
        if (currentTab != null && !creatingTab) {
            String cookieStoreId = tabDetails.cookieStoreId;
            String newPageUrl = "newyjpage://url=" + tabDetails.url;
            String tabResultUrl = !TextUtils.isEmpty(cookieStoreId) ? newPageUrl + "#cookieStoreId" + cookieStoreId
                    : newPageUrl;
            WebExtensionPopup popup = popupDialog;
            if (popup != null && popup.isShowing()) {
                popupDialog.dismiss();
            } else if (isAppForeground() && MmkvPrefs.getBoolean("WEBEXTENSIONPB", true)
                    && !AppSettings.getInstance().enabled) {
                try {
                    GeckoResult<GeckoSession> previous = this.pendingTabResult;
                    if (previous != null) {
                        previous.cancel();
                    }
                    this.pendingTabResult = tabResult;
                    DownloadSnackBar snackBar = DownloadSnackBar.getInstance();
                    snackBar.showTip(activity, homeUrl,
                            sourceExt.metaData.name + getString(R.string.webextension_request_go),
                            getResources().getString(com.norvanex.modulemain.R.string.open),
                            new OpenTabClickListener(this, tabResultUrl));
                    snackBar.setOnMissListener(new CancelGeckoClickListener(this));
                } catch (Exception e) {
                    this.pendingTabResult.cancel();
                    this.pendingTabResult = null;
                }
                return;
            }
            boolean hasBackAt;
            try {
                hasBackAt = tabDetails.url.contains("accounts.tampermonkey.net");
            } catch (Exception e) {
                e.printStackTrace();
                hasBackAt = false;
            }
            // active is a Boolean compared by reference with TRUE, so null counts as inactive. A
            // URL on the listed account host is treated as active either way.
            if (tabDetails.active != Boolean.TRUE && !hasBackAt) {
                String tempType = tabDetails.url + "#back";
                tabResult.complete((TabSession) tabManager.createTab(activity, tempType, -1, new OnUpdateCallback(), false));
            } else {
                tabResult.complete((TabSession) tabManager.createTab(activity, tabResultUrl, -1,
                        new TabSelectionCallback(this, tabResultUrl), false));
            }
            return;
        }
        tabResult.cancel();
    }

    /**
     * The first two choices log in with service index 0 or 1; the third opens a help page in the
     * browser.
     */
    @Override
    public final void showAccountServiceMenu() {
        String[] telormail = {getString(R.string.account_0), getString(R.string.account_1),
                getString(R.string.account_3)};
        BottomMenu.show(activity, telormail, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                if (index == 0) {
                    loginFirefoxAccount(0);
                    return;
                }
                if (index == 1) {
                    loginFirefoxAccount(1);
                    return;
                }
                app.web.ActivityLauncher.openUrl(activity, "https://club.vendor-forum.example/index.php/archives/1767/");
            }
        }).setTitle(getString(R.string.select_service));
    }

    /**
     * Creates the delegate once and sets this activity as its host on every call. It then lists
     * extensions into ResultConsumer and runs ExtensionRestoreRunnable on the pool.
     */
    @Override
    public final void initExtensionDelegate() {
        GeckoRuntime geckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        if (plugMenuModel == null) {
            ExtensionDelegate model = new ExtensionDelegate(geckoRuntime, tabManager);
            plugMenuModel = model;
        }
        ExtensionDelegate model = plugMenuModel;
        model.setHost(this);
        geckoRuntime.getWebExtensionController().list().accept(new ResultConsumer(this));
        GeekThreadPools.executeWithGeekThreadPool(new ExtensionRestoreRunnable());
    }

    /**
     * Private bridge for superEnterLandscape, because a static method cannot call super.
     */
    private void superEnterFullscreen(View view, WebChromeClient2.CustomViewCallback callback, String orientation,
            boolean force) {
        super.enterFullscreen(view, callback, orientation, force);
    }

    /**
     * Private bridge for the static download helpers, which cannot call super themselves.
     */
    private void superHandleDownload(int time, String url) {
        super.handleDownload(time, url);
    }

    /** Receives the extension list and hands the runtime and this activity on to the task it posts. */
    public abstract class ExtensionListConsumer implements GeckoResult.Consumer<List<WebExtension>> {
        public final GeckoRuntime runtime;
        /**
         * Gives subclasses an explicit reference to the activity.
         */
        public final MainBaseActivity outer = MainBaseActivity.this;

        public ExtensionListConsumer(GeckoRuntime runtime) {
            this.runtime = runtime;
        }
    }

    /** Receives the Dark Reader extension and hands the runtime on to the task it posts. */
    public abstract static class ExtensionCallback implements GeckoResult.Consumer<WebExtension> {
        public final GeckoRuntime runtime;

        public ExtensionCallback(GeckoRuntime runtime) {
            this.runtime = runtime;
        }
    }

    /** The page-notification delegate; the notifications it shows post through this activity. */
    public abstract class WebNotificationHandler implements WebNotificationDelegate {
        public final MainBaseActivity activity = MainBaseActivity.this;
        /**
         * Created for each handler instance. The anonymous handler in setupGeckoRuntime declares
         * its own field with the same name, which hides this one.
         */
        public final NotificationManager notificationManager = getSystemService(NotificationManager.class);
    }
}
