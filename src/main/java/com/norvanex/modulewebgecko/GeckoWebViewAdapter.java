/*
 * Wraps one GeckoView TabSession so the rest of the browser can drive it through the
 * WebViewWrapper and WebHost interfaces. The constructor creates and opens the session, selects it
 * in the activity's tab manager, and attaches the shared GeckoInnerWeb view either at once or
 * after a 1500 ms delay; it also installs the scroll and media-session delegates, and
 * initDelegates adds the remaining ones. Page scripts and commands travel as JSON messages over a
 * web-extension port; when no port is connected, some of them wait in a bounded queue that is
 * flushed once the extension connects. Several status setters move the tab between foreground and
 * background by toggling its active state, priority hint and extension tab state, and by
 * re-parenting the view. Page thumbnails go into a three-entry cache that answers whenever a live
 * capture cannot run.
 */
package com.norvanex.modulewebgecko;

import unnamed.AppSettings;
import settings.SettingsStore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;

import app.browse.DownloadDao;
import app.browse.UserAgents;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;
import app.browser.web.FindResultListener;
import app.browser.web.HitTestData;
import app.browser.web.ReportListener;
import app.browser.web.VideoView2;
import app.browser.web.WebHost;
import app.browser.web.WebViewWrapper;

import app.browser.delegate.ActionModeSelectionDelegate;
import app.browser.delegate.ContentBlockingDelegate;
import app.browser.delegate.ExtensionDelegate;
import app.browser.delegate.GeckoNavigationHandler;
import app.browser.delegate.GeckoSessionHandler;
import app.browser.delegate.ProgressDelegateImpl;
import app.browser.delegate.PromptDelegateImpl;
import app.browser.delegate.SitePermissionDelegate;

import app.autofill.ExtensionManager;
import app.autofill.WebMessageHandler;

import app.web.BrowserUtils;
import app.web.GlobalConfig;
import app.web.UrlUtils;

import core.CoreType;

import navigation.UrlLoader;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.beans.SettleBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.VideoInputEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.utils.BadgeManager;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulefunc.utils.DownloadDirs;
import com.norvanex.modulefunc.utils.PicDownloader;

import com.norvanex.modulewebbase.DownloadCallback;
import com.norvanex.modulewebbase.WebBaseClient;
import com.norvanex.modulewebbase.WebPromptHandler;
import com.norvanex.modulewebbase.WebSettingsBridge;

import custom.JsBridge;
import custom.TabSessionManager;
import custom.YjWebView;

import eventbus.AppEventBus;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import media.MediaInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.BasicSelectionActionDelegate;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoSessionSettings;
import org.mozilla.geckoview.GeckoViewPrintDocumentAdapter;
import org.mozilla.geckoview.MediaSession;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebResponse;

import webclient.FullscreenController;

public class GeckoWebViewAdapter implements WebViewWrapper, WebHost {

    /**
     * Public counters that only resetCounters touches in this class; the first six are zeroed
     * explicitly and the last four start at the int default of 0.
     */
    public int resetCounterA = 0;
    public int resetCounterB = 0;
    public int resetCounterC = 0;
    public int resetCounterD = 0;
    public int resetCounterE = 0;
    public int resetCounterF = 0;
    public int resetCounterG;
    public int resetCounterH;
    public int resetCounterI;
    public int resetCounterJ;

    /**
     * Mirrors the latest onCanGoForward value from the navigation delegate; canGoForward and
     * canWebGoForward read it instead of asking the session.
     */
    public boolean forwardAvailable;
    /**
     * Container view that receives geckoView whenever this tab is brought to the foreground.
     */
    YjWebView webView;
    TabSession tabSession;
    /**
     * Set only through setSessionState and read by saveMyState, so saving writes whatever state
     * was last handed in, not a fresh snapshot of the session.
     */
    GeckoSession.SessionState sessionState;
    Context context;
    /**
     * Updated by the navigation delegate's onCanGoBack and returned as is by canGoBack.
     */
    boolean backAvailable;
    GeckoSession.HistoryDelegate.HistoryList historyList;
    /**
     * Last vertical scroll offset reported by the scroll delegate; getIsTop compares it with 10.
     */
    int scrollY = 0;
    /**
     * Incremented on every scroll event and reset to 0 once more than 10000 ms have passed since
     * the session start time held by BrowserConfig.
     */
    int scrollEventCount = 0;
    /**
     * Decides whether the constructor opens the session and whether the resume paths reopen a
     * closed one; every title change sets it back to true.
     */
    boolean reopenOnResume = true;
    private boolean touchedByUser = false;
    /**
     * LruCache measures entries with its default size of 1, so at most three scaled bitmaps stay
     * cached, keyed by page URL, and the least recently used one is evicted first.
     */
    private LruCache<String, Bitmap> thumbnailCache = new LruCache<>(3);
    private WebPromptHandler webEventCallback;
    /**
     * Created in initDelegates; null until then, which is why clearTextSelection and
     * getSelectedText check it first.
     */
    ActionModeSelectionDelegate selectionDelegate;
    // 当前会话是否处于冻结（后台）状态
    private boolean backgrounded;
    /**
     * Cleared 500 ms after the selection toolbar hides, but only if no text is still selected by
     * then.
     */
    boolean selectionActive = false;
    boolean pendingFlag = false;
    /**
     * Receives find-in-page results from findNext; null means results are dropped.
     */
    FindResultListener findListener;
    /**
     * Query reused by each findNext call; findAllAsync sets it and clearMatches nulls it.
     */
    String findQuery;
    boolean findActive = false;
    /**
     * Video helper that follows this tab's media session, scroll offset and foreground state.
     */
    public VideoPlayerController videoController = new VideoPlayerController(this);
    /**
     * Taken from the YjWebView at construction and registered app-wide; it is moved between
     * parents as tabs come and go, so checks on its parent or controller tell whether it currently
     * shows this tab.
     */
    GeckoInnerWeb geckoView;

    /**
     * Guards openPorts and queuedMessages together, because the message queue and the choice of
     * active port must change as one step.
     */
    private final Object portLock = new Object();
    /**
     * Connected extension ports in connection order; the last element is the active one that
     * messages go to.
     */
    private final ArrayList<WebExtension.Port> openPorts = new ArrayList<>();
    /**
     * Messages waiting for a port, oldest first, capped at MESSAGE_QUEUE_LIMIT entries.
     */
    private final ArrayList<JSONObject> queuedMessages = new ArrayList<>();
    private static final int MESSAGE_QUEUE_LIMIT = 64;
    /**
     * Set to the construction time in milliseconds; the constructor hands it to the YjWebView as a
     * temporary key while the delayed attach is pending.
     */
    String webKey;
    String pendingText = null;

    /**
     * Posts the message to the most recent port and returns true only when postMessage succeeds.
     * If the post throws, that port is dropped and geckoView is pointed at the next most recent
     * port, or at null when none is left; the message is not retried on that port. For example,
     * with ports p1 and p2, a failure on p2 leaves only p1 active, queues the message if
     * queueIfMissing is set, and returns false. The whole method runs under portLock.
     */
    private boolean sendMessage(JSONObject message, boolean queueIfMissing) {
        synchronized (portLock) {
            WebExtension.Port port = getActivePort();
            if (port != null) {
                try {
                    port.postMessage(message);
                    return true;
                } catch (Exception e) {
                    openPorts.remove(port);
                    geckoView.setPort(getActivePort());
                }
            }
            if (queueIfMissing) {
                // 端口不可用时先缓存，待扩展重新连接后补发
                queueMessage(message);
                getUrl();
                queuedMessages.size();
            }
            return false;
        }
    }



    /**
     * Scales the capture to one fifth on each axis with filtering, so a 1080 by 2340 bitmap is
     * stored as 216 by 468 under the given URL. A null cache or bitmap stores nothing. Every path
     * returns null, so the scaled copy can only be reached through thumbnailCache. Exceptions are
     * printed and swallowed, which leaves any earlier entry for that URL in place.
     */
    private Bitmap cacheThumbnail(String url, Bitmap bitmap) {
        try {
            if (thumbnailCache == null || bitmap == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            matrix.setScale(0.2f, 0.2f);

            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            thumbnailCache.put(url, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the user agent chosen in UserAgents, or null if looking it up throws.
     */
    private String defaultUserAgent() {
        String currentUserAgent = null;
        try {
            currentUserAgent = UserAgents.getCurrentUserAgent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentUserAgent;
    }

    public void setPendingText(String pendingText) {
        this.pendingText = pendingText;
    }

    /**
     * Every header is passed to the loader. Only the exact lowercase key "referer" is also
     * promoted to the loader's referrer, so a differently cased key travels only as an ordinary
     * header. After the load is issued, the requested URL is recorded on the TabSession as well.
     */
    @Override
    public void loadUrl(String url, Map<String, String> header) {
        GeckoSession.Loader loader = new GeckoSession.Loader();
        loader.additionalHeaders(header);
        try {
            if (header.containsKey("referer")) {
                loader.referrer(header.get("referer"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loader.uri(Uri.parse(url));
        getTabSession().load((loader));
        tabSession.setUrl(url);
    }

    /**
     * 将打印流保存为PDF并登记下载记录
     */
    private void printToPdf(InputStream inputStream) {
        // Runs on a pool thread because copying the stream and inserting into the database both
        // block. The file name is the title, an underscore and a month-day-hour-minute stamp, with
        // spaces removed and slashes or backslashes turned into underscores, so a title "My
        // Page/One" becomes "MyPage_One_" followed by the stamp, plus ".pdf". A null title shows
        // up as the text "null" through string concatenation.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                DateFormat formatter = new SimpleDateFormat("MM-dd-HH-mm");
                Date date = new Date(System.currentTimeMillis());
                String title = getTitle();
                String url = getUrl();
                String filename = title + "_" + formatter.format(date);
                filename = filename.replaceAll(" ", "").replaceAll("[/\\\\]", "_");
                String folder = DownloadDirs.getDownloadPath();
                PicDownloader.copyStreamToFile(inputStream, folder + "/" + filename + ".pdf", getUrl(), 10000, context, null);
                // The record is inserted already marked "taskComplete", with its time in whole
                // seconds, the page URL and the target folder, so it shows up as a finished
                // download.
                final DownloadV2Bean downloadBean = new DownloadV2Bean(-1, "-1", "100",
                        Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000)), url
                        , "", "", folder, "taskComplete",
                        filename + ".pdf", "", url, "");
                new DownloadDao(context).insert(downloadBean);
                // The badge update and the dialog dismissal are posted to the main-thread handler
                // because they touch UI.
                BaseApplication.getAppContext().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        BadgeManager.getInstance().notifyDownloadFinished(url, context);
                        TipDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Suspending is always applied. Turning suspension off happens only when the
     * "VIDEOPLATBACKGROUD" setting is true, which is its default; when the setting is false, a
     * call with false changes nothing and the previous value stays.
     */
    public void setMediaSuspended(boolean suspended) {
        if (suspended || SettingsStore.getBoolean("VIDEOPLATBACKGROUD", true)) {
            getTabSession().getSettings().setSuspendMediaWhenInactive(suspended);
        }
    }

    public void setSessionState(GeckoSession.SessionState state) {
        this.sessionState = state;
    }

    /**
     * Installs every session delegate not set by the constructor, so it has to be called after
     * construction. The context must be an Activity and a BrowserView because of the casts below.
     * When object is a JsBridge, it becomes the target of reflective calls that arrive as
     * extension messages.
     */
    public void initDelegates(WebBaseClient tabCallback, WebPromptHandler webEventCallback, DownloadCallback downloadCallback, YjWebView
            webViewX5, Object object) {
        this.webEventCallback = webEventCallback;
        // Wraps the selection toolbar so the TabSession's in-select flag follows it, and so the
        // page is told to cancel its selection whenever the toolbar goes away.
        selectionDelegate = new ActionModeSelectionDelegate((Activity) context) {
            @Override
            public void clearSelection() {
                // Routing a programmatic clear through onHideAction keeps the in-select flag and
                // the page script in step, just as when the user dismisses the toolbar.
                super.clearSelection();
                this.onHideAction(tabSession, 0);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                tabSession.setInSelect(true);
                return super.onCreateActionMode(mode, menu);
            }

            @Override
            public void onHideAction(GeckoSession session, int mode) {
                tabSession.setInSelect(false);
                // Goes over the extension port and is queued if no port is connected yet.
                GeckoWebViewAdapter.this.evaluateJavascript("javascript:cancel_select();", null);
                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(getSelectedText())) {
                            selectionActive = false;
                        }
                    }
                }, 500);
                super.onHideAction(session, mode);
            }
        };
        getTabSession().setSelectionActionDelegate(selectionDelegate);
        getTabSession().setPermissionDelegate(new SitePermissionDelegate((Activity) context));
        getTabSession().setPromptDelegate(new PromptDelegateImpl((Activity) context));
        getTabSession().setProgressDelegate(new ProgressDelegateImpl(context, this,
                webEventCallback, tabCallback, webViewX5));
        // Both stream variants of the print callback save the document through printToPdf. The
        // status variant answers true at once, while the file is still being written in the
        // background.
        getTabSession().setPrintDelegate(new GeckoSession.PrintDelegate() {
            @Override
            public void onPrint(GeckoSession session) {
                GeckoSession.PrintDelegate.super.onPrint(session);
            }

            @Override
            public GeckoResult<Boolean> onPrintWithStatus(InputStream stream) {
                printToPdf(stream);
                return GeckoResult.fromValue(true);
            }

            @Override
            public void onPrint(InputStream stream) {
                printToPdf(stream);
            }
        });
        getTabSession().setContentDelegate(new GeckoSessionHandler(this, webEventCallback,
                tabCallback, webViewX5, context) {
            @Override
            public void onTitleChange(GeckoSession session, String title) {
                // Besides the base handling, the title is copied to the TabSession, and
                // reopenOnResume is set so a later resume can reopen the session.
                super.onTitleChange(session, title);
                getTabSession().setTitle(title);
                reopenOnResume = true;
            }

            @Override
            public void onExternalResponse(GeckoSession session, WebResponse response) {
                if (response != null) {
                    try {
                        Map<String, String> headerFields = response.headers;
                        String cookie = headerFields.get("Content-Disposition");
                        String contentType = headerFields.get("Content-Type");
                        long contentLength = 0;
                        try {
                            contentLength = Long.parseLong(headerFields.get("Content-Length"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GlobalConfig.getInstance().putMemObject(response.uri, response);

                        // The agent comes from the response's own User-Agent header, then from the
                        // session override, and finally from Gecko's default when both are empty.
                        String currentUa = "";
                        try {
                            if (headerFields.containsKey("User-Agent")) {
                                currentUa = headerFields.get("User-Agent");
                            } else {
                                currentUa = session.getSettings().getUserAgentOverride();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (TextUtils.isEmpty(currentUa)) {
                                currentUa = GeckoSession.getDefaultUserAgent();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        downloadCallback.onDownloadStart(webViewX5,
                                response.uri, currentUa, cookie, contentType, contentLength);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reacts only to a single-finger long press, and marks it handled on the view before
            // anything else. Nothing more happens unless the context also implements
            // ReportListener.
            @Override
            public void onContextMenu(GeckoSession session, int screenX, int screenY,
                                      GeckoSession.ContentDelegate.ContextElement element) {
                super.onContextMenu(session, screenX, screenY, element);
                if (geckoView == null || geckoView.getPointerCount() != 1) {
                    return;
                }
                geckoView.setLongPressDealed(true);
                if (!(context instanceof ReportListener)) return;
                ReportListener reportListener = (ReportListener) context;

                // The link text of the pressed element becomes the tab title; a failed cast or a
                // null title is printed and ignored.
                String title = element.linkText;
                try {
                    ((BrowserView) context).setTabTitle(title);
                } catch (Exception E) {
                    E.printStackTrace();
                }

                String dataUrl = null;
                int mDownType = 0;

                // 1 为图片元素
                if (element.type == 1) {
                    // An image with a source is reported with the touch point, kind 8, its source
                    // and any enclosing link, and the same kind is passed on to the long-press
                    // script.
                    String srcUri = element.srcUri;
                    String url = element.linkUri;
                    if (reportListener != null && srcUri != null) {
                        mDownType = 8;
                        reportListener.onLoadStatus(geckoView.touchX, geckoView.touchY, 8, srcUri, url);
                    }
                } else {
                    //超链接
                    String url = null;
                    try {
                        // A link is only passed to the script when it is a valid URL or a magnet
                        // URI; otherwise dataUrl stays null and the script falls back to reading
                        // the element itself.
                        if (!TextUtils.isEmpty(element.linkUri)) {
                            mDownType = 0;
                            url = element.linkUri;
                            if (reportListener != null && url != null && (URLUtil.isValidUrl(url)
                                    || url.startsWith("magnet:?"))) {
                                dataUrl = url;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs for every single-finger long press that reaches this point, even when
                // neither branch above found anything to report.
                sendLongClickScript(mDownType, dataUrl);
            }
        });
        getTabSession().setContentBlockingDelegate(new ContentBlockingDelegate(context, this));

        // Only the two history flags are captured here; onCanGoBack does not call the base
        // handler, while onCanGoForward calls it before storing the value.
        getTabSession().setNavigationDelegate(new GeckoNavigationHandler(context, this, webEventCallback,
                tabCallback, webViewX5, getTabSession()) {
            @Override
            public void onCanGoBack(GeckoSession session, boolean canGoBack) {
                backAvailable = canGoBack;
            }

            @Override
            public void onCanGoForward(GeckoSession session, boolean canGoForward) {
                super.onCanGoForward(session, canGoForward);
                forwardAvailable = canGoForward;
            }
        });
        getTabSession().setMediaDelegate(new GeckoSession.MediaDelegate() {
            @Override
            public void onRecordingStatusChanged(GeckoSession session, GeckoSession.MediaDelegate.RecordingDevice[] devices) {

            }
        });

        // Visited-link state comes from GlobalConfig's getBlockedHosts set. Each URL reported
        // through onVisited is added to it, and getVisited answers true for exactly the URLs that
        // set contains, in the order the engine asked.
        getTabSession().setHistoryDelegate(new GeckoSession.HistoryDelegate() {
            @Override
            public GeckoResult<boolean[]> getVisited(GeckoSession session, String[] urls) {
                boolean[] visit = new boolean[urls.length];
                for (int i = 0; i < urls.length; i++) {
                    visit[i] = GlobalConfig.getInstance().getBlockedHosts().contains(urls[i]);
                }
                return GeckoResult.fromValue(visit);
            }

            @Override
            public GeckoResult<Boolean> onVisited(GeckoSession session, String url, String lastVisitedURL,
                                                  int flags) {
                GlobalConfig.getInstance().getBlockedHosts().add(url);
                return GeckoResult.fromValue(true);
            }

            @Override
            public void onHistoryStateChange(GeckoSession session,
                                             GeckoSession.HistoryDelegate.HistoryList historyList) {
				// Kept so other code can inspect the back/forward list; the base handler still
				// runs afterwards.
				GeckoWebViewAdapter.this.historyList = historyList;
				GeckoSession.HistoryDelegate.super.onHistoryStateChange(session, historyList);

            }
        });

        // When a port disconnects, it is removed and the most recently connected remaining port
        // takes over, or null when none is left. The view is updated outside the lock.
        WebExtension.PortDelegate portDelegate = new WebExtension.PortDelegate() {
            @Override
            public void onDisconnect(WebExtension.Port port) {
                WebExtension.Port nextPort;
                synchronized (portLock) {
                    openPorts.remove(port);
                    nextPort = getActivePort();
                    openPorts.size();
                }
                String url = getUrl();
                geckoView.setPort(nextPort);
            }

            @Override
            public void onPortMessage(Object message, WebExtension.Port port) {
                Objects.toString(message);
            }
        };
        WebExtension.MessageDelegate messageDelegate = new WebExtension.MessageDelegate() {
            @Override
            public void onConnect(WebExtension.Port port) {
                synchronized (portLock) {
                    openPorts.remove(port);
                    openPorts.add(port);
                    int queued = queuedMessages.size();
                    openPorts.size();
                }
                String url = getUrl();
                port.setDelegate(portDelegate);
                geckoView.setPort(port);
                flushQueuedMessages(port);
            }

            @Override
            public GeckoResult<Object> onMessage(String nativeApp, Object message, WebExtension.MessageSender
                    sender) {
                // Calls a method on the bridge object by reflection: "name" gives the method name
                // and "parms" is a JSON array string of arguments. Integer and Boolean arguments
                // are matched as int and boolean, while all other values keep their JSON class.
                // For example, a name "share" with parms ["t",3,true] looks up share(String, int,
                // boolean). Only public methods that carry @JavascriptInterface are invoked.
                // Lookup or invocation failures are printed and dropped.
                return WebMessageHandler.handleJsMessage(message, context, new WebMessageHandler.MessageCallback() {
                    @Override
                    public void onMessage(final JSONObject message, final GeckoResult<Object> result) {
                        try {
                            Object reflectObj = object;
                            if (reflectObj instanceof JsBridge) {
                                Class clazz = reflectObj.getClass();
                                String classMethod = message.getString("name");
                                String parms_string = message.getString("parms");
                                try {
                                    // Parameter strings at or above this length are refused before
                                    // any JSON parsing.
                                    if (parms_string.length() >= 25526241) {
                                        System.out.println("parms_string is too large, returning...");
                                        return;
                                    }

                                } catch (Exception exception) {
                                }
                                JSONArray parms = new JSONArray(parms_string);
                                try {
                                    Object[] o = new Object[parms.length()];
                                    Class[] parmClass = new Class[parms.length()];
                                    for (int i = 0; i < parms.length(); i++) {
                                        o[i] = parms.get(i);
                                        parmClass[i] = parms.get(i).getClass();
                                        if (parmClass[i] == Integer.class)
                                            parmClass[i] = int.class;
                                        else if (parmClass[i] == Boolean.class) {
                                            parmClass[i] = boolean.class;
                                        }
                                    }

                                    Method method = clazz.getMethod(classMethod, parmClass);
                                    if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                                        return;
                                    }
                                    method.invoke(reflectObj, o);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };

        // The runtime and the extension delegate come from the activity, which must be a
        // BrowserView. Listing extensions is asynchronous, so messages that arrive before the list
        // resolves find no delegate on this session.
        GeckoRuntime sGeckoRuntime = (GeckoRuntime) ((BrowserView) context).getWebViewHolder();
        WebExtension.SessionController sessionController = getTabSession()
                .getWebExtensionController();
        ExtensionDelegate extensionDelegate = (ExtensionDelegate) ((BrowserView) context).getWebViewContainer();
        sGeckoRuntime.getWebExtensionController().list().accept(list -> {
            WebExtension ext;
            // Every installed extension gets the action and tab delegates, but only the one whose
            // id matches the fixed value gets the message delegate, under the native app name
            // "browser".
            for (int i = 0; i < list.size(); i++) {
                ext = list.get(i);
                if (TextUtils.equals(ext.id, "open@norvanex.com")) {
                    sessionController.setMessageDelegate(ext, messageDelegate, "browser");
                }
                sessionController.setActionDelegate(ext, extensionDelegate);
                sessionController.setTabDelegate(ext, extensionDelegate);
            }
        });
    }

    /**
     * Marks the session inactive and then drops any text selection, so no selection toolbar
     * outlives the active state.
     */
    private void deactivateSession() {
        getTabSession().setActive(false);
        clearTextSelection();
    }

    private void clearTextSelection() {
        try {
            if (selectionDelegate != null) {
                selectionDelegate.clearSelection();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private TabSession createDefaultSession() {
        return createSession(null);
    }

    /**
     * A null settings object is passed straight to TabSession. The new session is reported as
     * active to the runtime's extension controller before it is returned.
     */
    private TabSession createSession(GeckoSessionSettings settings) {
        TabSession session = new TabSession(settings);
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        runtime.getWebExtensionController().setTabActive(session, true);
        return session;
    }

    public void setWebKey(String webKey) {
        this.webKey = webKey;
    }

    /**
     * Drops the oldest entry once the cap is reached; a 65th message removes index 0, so the size
     * stays 64. Called from sendMessage while portLock is held.
     */
    private void queueMessage(JSONObject message) {
        if (queuedMessages.size() >= MESSAGE_QUEUE_LIMIT) {
            queuedMessages.remove(0);
        }
        queuedMessages.add(message);
    }

    /**
     * Sends queued messages oldest first and removes each one only after its post succeeds. On
     * failure the port is dropped, the view moves to the next port, and the loop stops, so the
     * failed message and everything after it wait for the next connection.
     */
    private void flushQueuedMessages(WebExtension.Port port) {
        synchronized (portLock) {
            while (queuedMessages.size() > 0) {
                try {
                    port.postMessage(queuedMessages.get(0));
                    queuedMessages.remove(0);
                } catch (Exception e) {
                    openPorts.remove(port);
                    geckoView.setPort(getActivePort());
                    break;
                }
            }
        }
    }

    /**
     * Returns the most recently added port or null; every caller in this class invokes it while
     * holding portLock.
     */
    private WebExtension.Port getActivePort() {
        if (openPorts.isEmpty()) return null;
        return openPorts.get(openPorts.size() - 1);
    }

    @Override
    public int getCore() {
        return CoreType.GECKOVIEW.getState();
    }

    /**
     * Only URLs starting with "http", which includes https, also post the event that switches the
     * bottom bar.
     */
    @Override
    public void loadUrl(String url) {
        getTabSession().loadUri(url);
        try {
            if (url.startsWith("http")) {
                AppEventBus.getDefault().post(
                        new HomeActivityEvent(HomeActivityEvent.Type.SWITCHBOTTOMLEFT));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean getIsTop() {
        // Counts as top while the last reported offset is below 10, so 9 gives true and 10 gives
        // false.
        return this.scrollY < 10;
    }

    /**
     * A true argument sends the tab to the background: video hidden, extension tab and session
     * inactive, priority hint 0, selection cleared. False brings it forward: the view is
     * re-parented into webView, a closed session is reopened when reopenOnResume allows, the
     * session is made active with priority hint 1, and the tab manager activates it. backgrounded
     * stores the argument itself.
     */
    public void setSessionVisible(boolean visible) {
        this.backgrounded = visible;
        if (visible) {
            if (videoController != null) {
                videoController.setHiddenState(true);
            }
            GeckoRuntime sGeckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime;
            sGeckoRuntime.getWebExtensionController().setTabActive(getTabSession(), false);
            deactivateSession();
            getTabSession().setPriorityHint(0);

            GeckoSession.SelectionActionDelegate del = getTabSession().getSelectionActionDelegate();
            if (del instanceof BasicSelectionActionDelegate) {
                ((BasicSelectionActionDelegate) del).clearSelection();
            }
        } else {
            // The view is removed from any other parent before it is added here, because an
            // Android view can have only one parent and addView rejects a child that still has
            // one.
            if (geckoView.getParent() != this.webView) {
                ViewParent p = geckoView.getParent();
                if (p != null) {
                    ((ViewGroup) p).removeView(geckoView);
                }
                geckoView.setPSession(this);
                webView.addView(geckoView);
            }
            if (videoController != null) {
                videoController.setHiddenState(false);
            }
            GeckoRuntime sGeckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime;
            sGeckoRuntime.getWebExtensionController().setTabActive(getTabSession(), true);
            // The URI is read before reopening so the reopened session reloads the same page.
            String tmpUrl = getTabSession().getUri();
            if (!getTabSession().isOpen() && this.reopenOnResume) {
                getTabSession().open((GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime);
                getTabSession().loadUri(tmpUrl);
            }
            getTabSession().setActive(true);
            getTabSession().setPriorityHint(1);
            ((TabSessionManager) ((BrowserView) context)
                    .getTabManager()).activateTab(getTabSession(), context);
        }
    }

    /**
     * Same as setSessionVisible except for the background path: video is stopped rather than
     * hidden, and outside zoom mode deactivation waits 1000 ms and happens only if backgrounded is
     * still true by then. A call with false inside that second therefore keeps the session active.
     * The priority hint is left at 1 on this path.
     */
    public void setSessionVisibleDelayed(boolean visible) {
        this.backgrounded = visible;
        if (visible) {
            if (videoController != null) {
                videoController.setHiddenWithStop(true);
            }
            GeckoRuntime sGeckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime;
            sGeckoRuntime.getWebExtensionController().setTabActive(getTabSession(), false);
            if (BrowserConfig.getInstance().isZoomMode()) {
                deactivateSession();
            } else {
                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (backgrounded) {
                                deactivateSession();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
            getTabSession().setPriorityHint(1);
            GeckoSession.SelectionActionDelegate del = getTabSession().getSelectionActionDelegate();
            if (del instanceof BasicSelectionActionDelegate) {
                ((BasicSelectionActionDelegate) del).clearSelection();
            }
        } else {
            if (geckoView.getParent() != this.webView) {
                ViewParent p = geckoView.getParent();
                if (p != null) {
                    ((ViewGroup) p).removeView(geckoView);
                }
                geckoView.setPSession(this);
                webView.addView(geckoView);
            }
            if (videoController != null) {
                videoController.setHiddenState(false);
            }
            GeckoRuntime sGeckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime;
            sGeckoRuntime.getWebExtensionController().setTabActive(getTabSession(), true);
            String tmpUrl = getTabSession().getUri();
            if (!getTabSession().isOpen() && this.reopenOnResume) {
                getTabSession().open((GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime);
                getTabSession().loadUri(tmpUrl);
            }
            getTabSession().setActive(true);
            getTabSession().setPriorityHint(1);
            ((TabSessionManager) ((BrowserView) context).getTabManager()).activateTab(getTabSession(), context);
        }
    }

    /**
     * Closes the tab, releases the video and marks the extension tab inactive. The ports are then
     * copied and cleared under the lock together with the queue, and disconnected after the lock
     * is released. A single try covers every step, so an exception in an early step skips the ones
     * after it.
     */
    @Override
    public void destory() {
        try {
            clearTextSelection();
            ((TabSessionManager) ((BrowserView) context)
                    .getTabManager()).closeTab(getTabSession());
            videoController.release();
            ((GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime)
                    .getWebExtensionController().setTabActive(getTabSession(), false);
            ArrayList<WebExtension.Port> portsToDisconnect;
            synchronized (portLock) {
                portsToDisconnect = new ArrayList<>(openPorts);
                openPorts.clear();
                queuedMessages.clear();
            }
            geckoView.setPort(null);
            for (WebExtension.Port port : portsToDisconnect) {
                port.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getOutUrl(String defaultString) {
        // Falls back from the current URL to the original URL and then to defaultString whenever
        // the candidate is empty or a data: URL. Because getOriginalUrl returns null here, a data:
        // page always ends up with defaultString.
        String requeryURL = getUrl();
        if (TextUtils.isEmpty(requeryURL) || requeryURL.startsWith("data:")) {
            requeryURL = getOriginalUrl();
        }
        if (TextUtils.isEmpty(requeryURL) || requeryURL.startsWith("data:")) {
            requeryURL = defaultString;
        }
        return requeryURL;
    }

    @Override
    public void clearMatches() {
        // The query is cleared before the finder and the active flag is reset even if clearing the
        // finder throws.
        findQuery = null;
        try {
            getTabSession().getFinder().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        findActive = false;
    }

    @Override
    public void findAllAsync(String findQuery) {
        this.findQuery = findQuery;
        // Starts a forward search with the new query and reports through findListener.
        findNext(true);
    }

    @Override
    public void findNext(boolean isForeward) {
        this.findActive = true;
        // Forward searches pass flag 0 and backward ones pass FINDER_FIND_BACKWARDS. The engine's
        // current index is turned into a zero-based one, so match 3 of 10 is reported as 2 of 10,
        // while 0 stays 0.
        int flag = isForeward ? 0 : GeckoSession.FINDER_FIND_BACKWARDS;
        getTabSession().getFinder().find(this.findQuery, flag).accept(new GeckoResult.Consumer<GeckoSession.FinderResult>() {
            @Override
            public void accept(GeckoSession.FinderResult result) {
                if (findListener == null || result == null) return;
                int currentMatch = result.current;
                if (currentMatch > 0) {
                    currentMatch -= 1;
                }
                findListener.onFindResultReceived(currentMatch, result.total, true);
            }
        });
    }

    @Override
    public void setDrawingCacheEnabled(boolean b) {

    }

    @Override
    public void addAdNum() {

    }

    @Override
    public void cleatAdNum() {

    }

    @Override
    public int getAdNum() {
        return 0;
    }

    @Override
    public int getProgress() {
        return getTabSession().getProgress();
    }

    /**
     * Clears runtime storage with two fixed flag sets; the argument is not used.
     */
    @Override
    public void clearCache(boolean forward) {
        GeckoRuntime sGeckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        sGeckoRuntime.getStorageController().clearData(6L);
        sGeckoRuntime.getStorageController().clearData(16L);
    }

    /**
     * A live capture runs only while the view is controlled by this adapter. A good capture is
     * passed on and cached, and a failed one is answered with the cached thumbnail for the current
     * URL, which may be null. When another adapter controls the view, the cache answers directly,
     * and a synchronous exception answers null.
     */
    @Override
    public void captureBitmap(BrowserTab.BitmapCaptureCallback cal, int captureposition) {
        long startime = System.currentTimeMillis();
        try {
            if (geckoView.getParentCtrol() == this) {
                GeckoResult<Bitmap> ret = geckoView.capturePixels();
                ret.then(new GeckoResult.OnValueListener<Bitmap, Object>() {
                    @Override
                    public GeckoResult<Object> onValue(Bitmap bitmap) throws Throwable {
                        long endTime = System.currentTimeMillis();
                        cal.onBitmapReady(bitmap, captureposition);

                        if (bitmap != null) {
                            cacheThumbnail(getUrl(), bitmap);
                        }
                        return null;
                    }
                }, new GeckoResult.OnExceptionListener<Object>() {
                    @Override
                    public GeckoResult<Object> onException(Throwable exception) throws Throwable {
                        Bitmap bitmap = thumbnailCache.get(getUrl());
                        cal.onBitmapReady(bitmap, captureposition);
                        return null;
                    }
                });
            } else {
                Bitmap bitmap = thumbnailCache.get(getUrl());
                cal.onBitmapReady(bitmap, captureposition);
            }
        } catch (Exception e) {
            cal.onBitmapReady(null, captureposition);
            e.printStackTrace();
        }
    }

    /**
     * The capture is started before the parent check, and its result is used only while the view
     * sits in this tab's container; otherwise the cached thumbnail for the current URL is
     * returned. A failure inside the success callback is swallowed, and the callback is not called
     * in that case.
     */
    @Override
    public void captureBitmapAsync(BrowserTab.BitmapCallback callback) {
        try {
            GeckoResult<Bitmap> ret = geckoView.capturePixels();
            if (geckoView.getParent() == webView) {
                ret.accept(new GeckoResult.Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        try {
                            if (bitmap != null) {
                                getUrl();
                                cacheThumbnail(getUrl(), bitmap);
                            }
                            callback.onBitmapCaptured(bitmap);
                        } catch (Exception E) {
                        }
                    }
                }, new GeckoResult.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onBitmapCaptured(thumbnailCache.get(getUrl()));
                    }
                });
            } else {
                Bitmap bitmap = thumbnailCache.get(getUrl());
                callback.onBitmapCaptured(bitmap);
            }
        } catch (Exception E) {
            callback.onBitmapCaptured(null);
            E.printStackTrace();
        }
    }

    @Override
    public void createPrintDocumentAdapter(String name, WebViewWrapper.PrintAdapterCallback callback) {
        // The PDF stream arrives asynchronously and the adapter is built from it; name is not
        // used.
        getTabSession().saveAsPdf().accept(new GeckoResult.Consumer<InputStream>() {
            @Override
            public void accept(InputStream inputStream) {
                GeckoViewPrintDocumentAdapter adapter = new GeckoViewPrintDocumentAdapter(inputStream, context);
                callback.onAdapterReady(adapter);
            }
        });
    }

    /**
     * False resumes the player and then runs onResume, which brings the whole session forward.
     * True only pauses media; the session itself stays active.
     */
    @Override
    public void onPauseJustVideo(boolean backstatus) {
        backgrounded = backstatus;
        if (!backstatus) {
            if (videoController != null)
                videoController.resumePlayer();
            onResume();
        } else {
            if (videoController != null) {
                MediaSession session = videoController.getMediaSession();
                if (session != null) {
                    session.pause();
                }
            }
            if (videoController != null)
                videoController.pauseIfNotTiny();
        }
    }

    @Override
    public void onResume() {
        // Brings the session forward through setStatus_indongjie(false) and then restarts video
        // handling.
        setStatus_indongjie(false);
        if (videoController != null)
            videoController.onPlay();
    }

    /**
     * The callback is used here only when captureLongPic throws; on success the view handles the
     * long capture itself.
     */
    @Override
    public void captureLongBitmapAsync(BrowserTab.BitmapCallback callback) {
        try {
            geckoView.captureLongPic();
        } catch (Exception e) {
            callback.onBitmapCaptured(null);
            e.printStackTrace();
        }
    }

    public void resetCounters() {
        resetCounterA = 0;
        resetCounterB = 0;
        resetCounterC = 0;
        resetCounterD = 0;
        resetCounterE = 0;
        resetCounterF = 0;
        resetCounterG = 0;
        resetCounterH = 0;
        resetCounterI = 0;
        resetCounterJ = 0;
    }

    @Override
    public void addJavascriptInterface(Object jsBridge, String tag) {

    }

    @Override
    public void loadJs(String javascriptUrl) {

    }

    @Override
    public void stopLoading() {
        getTabSession().stop();
    }

    @Override
    public String getTitle() {
        return getTabSession().getTitle();
    }

    @Override
    public String getUrl() {
        return getTabSession().getUri();
    }

    @Override
    public String getOriginalUrl() {
        return null;
    }

    @Override
    public boolean getIsPcViewPort() {
        // True only when the session uses the desktop viewport; any failure counts as false.
        try {
            return tabSession.getSettings().getViewportMode() ==
                    GeckoSessionSettings.VIEWPORT_MODE_DESKTOP;
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public void goForward() {
        getTabSession().goForward();
    }

    @Override
    public void scrollTo(int x, int y) {
        geckoView.scrollTo(x, y);
    }

    @Override
    public WebSettingsBridge getMySetting() {
        // Returns a new bridge on every call; each one reads and writes the current tabSession's
        // settings.
        return new WebSettingsBridge() {

            @Override
            public boolean isDesktopMode() {
                return false;
            }

            @Override
            public void setJavaScriptEnabled(boolean b) {
                tabSession.getSettings().setAllowJavascript(b);
            }

            // Works in three cases. When UserAgents says its own agent is selected, the page gets
            // a desktop viewport, with a fixed desktop agent string for hosts the settings bean
            // lists and plain desktop mode otherwise; the argument is ignored. When the viewport
            // is already desktop, it returns to mobile and picks the override from the agent
            // index. Otherwise a non-empty argument becomes the override, and an empty one changes
            // nothing.
            @Override
            public void setUserAgentString(String userAgent) {
                if (UserAgents.isFirefoxUserAgent()) {
                    String spoofUa = null;
                    try {
                        SettleBean config = BrowserConfig.getInstance().getSettleBean();
                        if (config != null) {
                            String host = UrlUtils.getHost2(getUrl());
                            if (!TextUtils.isEmpty(host)
                                    && (config.isChromeUa(host) || config.isJuststartChromeua(host))) {
                                spoofUa = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.4844.51 Safari/537.36";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tabSession.getSettings().setViewportMode(GeckoSessionSettings.VIEWPORT_MODE_DESKTOP);
                    try {
                        if (TextUtils.isEmpty(spoofUa)) {
                            tabSession.getSettings().setUserAgentMode(GeckoSessionSettings.USER_AGENT_MODE_DESKTOP);
                            tabSession.getSettings().setUserAgentOverride(null);
                        } else {
                            tabSession.getSettings().setUserAgentOverride(spoofUa);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (tabSession.getSettings().getViewportMode() == GeckoSessionSettings.VIEWPORT_MODE_DESKTOP) {
                    tabSession.getSettings().setViewportMode(GeckoSessionSettings.VIEWPORT_MODE_MOBILE);
                    String newUa = null;
                    // Index 0 applies the device agent only to hosts the settings bean lists and
                    // clears the override for all others; any other index uses UserAgents' current
                    // agent.
                    if (UserAgents.getCurrentIndex() == 0) {
                        try {
                            SettleBean config = BrowserConfig.getInstance().getSettleBean();
                            if (config != null) {
                                String host = UrlUtils.getHost2(getUrl());
                                if (!TextUtils.isEmpty(host)
                                        && (config.isChromeUa(host) || config.isJuststartChromeua(host))) {
                                    newUa = UserAgents.getDeviceUserAgent();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        newUa = defaultUserAgent();
                    }
                    tabSession.getSettings().setUserAgentMode(GeckoSessionSettings.USER_AGENT_MODE_MOBILE);
                    tabSession.getSettings().setUserAgentOverride(newUa);
                } else {
                    if (!TextUtils.isEmpty(userAgent)) {
                        // This string is the same one getUserAgentString reports when there is no
                        // override, so choosing it clears the override instead of storing it, and
                        // reading afterwards still returns the same string.
                        if (TextUtils.equals(userAgent, "Mozilla/5.0 (Android 13; Mobile; rv:109.0) Gecko/124.0 Firefox/124.0")) {
                            try {
                                tabSession.getSettings().setUserAgentMode(GeckoSessionSettings.USER_AGENT_MODE_MOBILE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tabSession.getSettings().setUserAgentOverride(null);
                        } else
                            tabSession.getSettings().setUserAgentOverride(userAgent);
                    }
                }
            }

            @Override
            public void setDomStorageEnabled(boolean b) {

            }

            @Override
            public void setAllowFileAccess(boolean b) {

            }

            @Override
            public void setCacheEnabled(boolean b) {

            }

            @Override
            public String getUserAgentString() {
                // A null override is reported as the fixed mobile string; an exception leaves the
                // result null.
                String ua = null;
                try {
                    ua = getTabSession().getSettings().getUserAgentOverride();
                    if (ua == null) {
                        ua = "Mozilla/5.0 (Android 13; Mobile; rv:109.0) Gecko/124.0 Firefox/124.0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ua;
            }

            @Override
            public void setLoadsImagesAutomatically(boolean b) {

            }

            @Override
            public void setTextZoom(int i) {

            }
        };
    }

    @Override
    public void setInitialScale(int i) {

    }

    @Override
    public String getUserAgentString() {
        return null;
    }

    @Override
    public void clearHistory() {

    }

    @Override
    public boolean canGoBack() {
        return this.backAvailable;
    }

    @Override
    public boolean canGoForward(ArrayList<Object> objects) {
        // True when the caller's own forward list has entries or the engine can go forward; an
        // empty list and a false flag give false.
        return objects.size() > 0 || this.forwardAvailable;
    }

    @Override
    public boolean canWebGoForward() {
        return this.forwardAvailable;
    }

    @Override
    public void freeMemory() {
    }

    @Override
    public void reload() {
        getTabSession().reload();
    }

    @Override
    public String getRealUrl() {
        return this.getUrl();
    }

    @Override
    public void loadDataWithBaseURL(String url, String str,
                                    String encoding, String charset, String historyUrl) {

    }

    @Override
    public void saveWebArchive(String url) {

    }

    @Override
    public boolean isTrueouchByUser() {
        return this.touchedByUser;
    }

    @Override
    public void setTrueouchByUser(boolean slide) {
        this.touchedByUser = slide;
    }

    @Override
    public void postUrl(String url, byte[] data) {

    }

    @Override
    public void saveMyState(Bundle bundle) {

        // Writes the state string under "cache", the key restoreMyState reads. Nothing is written
        // when the bundle or the stored state is null.
        GeckoSession.SessionState sessionState = getSessionState();
        if (bundle != null && sessionState != null) {
            bundle.putString("cache", sessionState.toString());
        }
    }

    @Override
    public void setOverScrollByCallBack(WebHost.OverScrollCallback overScrollCallback) {

    }

    @Override
    public void setScale(float aFloat) {

    }

    @Override
    public float getMyScrollX() {
        return 0;
    }

    @Override
    public int getScrollY() {
        return 0;
    }

    @Override
    public float getScale() {
        return 0;
    }

    @Override
    public int getContentHeight() {
        return 0;
    }

    @Override
    public void setTextZoom(int i) {
    }

    /**
     * Sends the script text unchanged, including any "javascript:" prefix, as a LOADJS message
     * that is queued when no port is connected. The callback is not invoked.
     */
    @Override
    public void evaluateJavascript(String content, ValueCallback<String> callback) {
        try {
            JSONObject message = new JSONObject();
            try {
                message.put("type", "LOADJS");
                message.put("value", content);
                sendMessage(message, true);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVisibility(int view) {
        geckoView.setVisibility(view);
    }

    @Override
    public HitTestData getMyHitTestResult() {
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public Bitmap getFavicon() {
        return null;
    }

    @Override
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        return new String[0];
    }

    @Override
    public void setStatus_indongjiewithmusic(boolean boo) {
        // The background path also pauses the media session and turns autofill off for the view.
        // The foreground path turns autofill back on and makes the session active again, but
        // unlike setStatus_indongjie it neither reopens a closed session nor asks the tab manager
        // to activate the tab.
        backgrounded = boo;
        if (boo) {
            if (videoController != null) {
                videoController.pauseDelayed();
                MediaSession session = videoController.getMediaSession();
                if (session != null) {
                    session.pause();
                }
            }
            // 禁用自动填充
            geckoView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
            GeckoRuntime sGeckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime;
            sGeckoRuntime.getWebExtensionController().setTabActive(getTabSession(), false);
            deactivateSession();
            getTabSession().setPriorityHint(0);
        } else {
            geckoView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
            if (geckoView.getParent() != this.webView) {
                ViewParent p = geckoView.getParent();
                if (p != null) {
                    ((ViewGroup) p).removeView(geckoView);
                }
                geckoView.setPSession(this);
                webView.addView(geckoView);
            }
            GeckoRuntime sGeckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime;
            sGeckoRuntime.getWebExtensionController().setTabActive(getTabSession(), true);
            getTabSession().setActive(true);
            getTabSession().setPriorityHint(1);
        }
    }

    @Override
    public void setStatus_indongjie(boolean boo) {
        // True backgrounds the tab the same way setSessionVisible(true) does, except that video
        // gets a delayed pause instead of being hidden. False runs the same foreground path as
        // setSessionVisible(false) without touching video.
        backgrounded = boo;
        if (boo) {
            if (videoController != null) {
                videoController.pauseDelayed();
            }
            GeckoRuntime sGeckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime;
            sGeckoRuntime.getWebExtensionController().setTabActive(getTabSession(), false);
            deactivateSession();

            GeckoSession.SelectionActionDelegate del = getTabSession().getSelectionActionDelegate();
            if (del instanceof BasicSelectionActionDelegate) {
                ((BasicSelectionActionDelegate) del).clearSelection();
            }

            getTabSession().setPriorityHint(0);
        } else {
            if (geckoView.getParent() != this.webView) {
                ViewParent p = geckoView.getParent();
                if (p != null) {
                    ((ViewGroup) p).removeView(geckoView);
                }
                geckoView.setPSession(this);
                webView.addView(geckoView);
            }
            GeckoRuntime sGeckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime;
            sGeckoRuntime.getWebExtensionController().setTabActive(getTabSession(), true);
            String tmpUrl = getTabSession().getUri();
            if (!getTabSession().isOpen() && this.reopenOnResume) {
                getTabSession().open((GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime);
                getTabSession().loadUri(tmpUrl);
            }
            getTabSession().setActive(true);
            getTabSession().setPriorityHint(1);
            ((TabSessionManager) ((BrowserView) context)
                    .getTabManager()).activateTab(getTabSession(), context);
        }
    }

    @Override
    public boolean isStatus_indongjie() {
        // Reflects the last value written by any of the status or visibility setters, or by
        // onPauseJustVideo.
        return backgrounded;
    }

    @Override
    public boolean isSingleUa() {
        return false;
    }

    @Override
    public void destroyDrawingCache() {

    }

    @Override
    public VideoView2 getVideoview() {
        return videoController;
    }

    @Override
    public void setFindListener(FindResultListener findResultListener) {
        findListener = findResultListener;
    }

    public View getView() {
        return geckoView;
    }

    @Override
    public void setViewportMode(boolean supportViewPort) {
        // The session reloads after the change so the page is laid out again for the new viewport;
        // failures are swallowed.
        try {
            if (supportViewPort)
                tabSession.getSettings().setViewportMode(GeckoSessionSettings.VIEWPORT_MODE_DESKTOP);
            else
                tabSession.getSettings().setViewportMode(GeckoSessionSettings.VIEWPORT_MODE_MOBILE);
            tabSession.reload();
        } catch (Exception e) {
        }
    }

    @Override
    public void setDayOrNight(boolean day) {
    }

    @Override
    public void setLoadsImagesAutomatically(boolean boo) {

    }

    @Override
    public void pause() {
        // Pausing means the full background path, including pausing media and turning autofill
        // off.
        GeckoWebViewAdapter.this.setStatus_indongjiewithmusic(true);
    }

    /**
     * Asks the extension to enter reading mode and passes the current night-mode flag; the message
     * is not queued, so it is lost when no port is connected.
     */
    public void enterReadMode(){
        try {
            JSONObject message = new JSONObject();
            try {
                message.put("type", "GOREAD");
                message.put("night", com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode());
                sendMessage(message, false);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isBlankPage(){
        return tabSession.isBlank();
    }

    /**
     * Returns an empty string rather than null when there is no delegate or no selection.
     */
    public String getSelectedText() {
        if (selectionDelegate != null) {
            GeckoSession.SelectionActionDelegate.Selection selection = selectionDelegate.getSelection();
            if (selection != null) {
                return selection.text;
            }
        }
        return "";
    }


    @Override
    public Bitmap getBitMapByCache(String url) {
        return thumbnailCache.get(url);
    }

    @Override
    public void setWebViewTransport(BrowserTab tab, Object o) {

    }

    @Override
    public int getHeight() {
        return 0;
    }

    /**
     * Sends a CONTEXTMENU message with the chosen item; it is not queued.
     */
    public void sendContextMenuItem(String item) {
        try {
            JSONObject message = new JSONObject();
            message.put("type", "CONTEXTMENU");
            message.put("value", item);
            sendMessage(message, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void sendLongClickScript(int mDownType, String dataUrl) {
        try {
            JSONObject message = new JSONObject();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("JSInterface.x5OnlongClick(JSON.stringify(mapdom),");
            stringBuilder.append(mDownType);
            if (TextUtils.isEmpty(dataUrl))
                stringBuilder.append(",JSON.stringify(target_to_rules(a)))");
            // 转义后再放入单引号字符串，避免链接内容改写脚本
            else stringBuilder.append(",'" + dataUrl.replace("\\", "\\\\").replace("'", "\\'") + "')");


            String js = BrowserUtils.buildElementScript("" + geckoView.touchX, "" + geckoView.touchY, ""+ geckoView.getHeight(), "" + geckoView.getWidth(), stringBuilder.toString());


            try {
                message.put("type", "LOADJS");
                message.put("value", js);
                sendMessage(message, false);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GeckoSession.SessionState getSessionState() {
        return sessionState;
    }

    public TabSession getTabSession() {
        return this.tabSession;
    }

    /**
     * Steps run in this order: register the view app-wide, possibly cover it until first paint,
     * take control of it, create the session, optionally turn off accessibility, select the tab,
     * and open the session when reopenOnResume is set. The view then gets the session at once in
     * zoom mode or when the start page does not wait. Otherwise the attach is delayed 1500 ms and
     * happens only if this is still the current session and the view is not already showing it.
     * The temporary key is cleared either way.
     */
    public GeckoWebViewAdapter(YjWebView webViewX5, Context context,
                               AttributeSet attrs, boolean reopenOnResume, GeckoSessionSettings settings) {
        this.reopenOnResume = reopenOnResume;
        this.webView = webViewX5;
        this.context = context;
        this.geckoView = (GeckoInnerWeb) webViewX5.getGeckoView();
        BaseApplication.getAppContext().setGeckoView(geckoView);

        // Outside zoom mode the cover is shown only when the start page does not wait; in zoom
        // mode it is always shown.
        if (!BrowserConfig.getInstance().isZoomMode()) {
            if (webView != null && webView.isStartPageNotWait()) {
                YjWebView.coverUntilFirstPaint();
            }
        } else {
            YjWebView.coverUntilFirstPaint();
        }
        this.geckoView.setGeckoWebViewCorol(this);
        if (settings == null) {
            tabSession = createDefaultSession();
        } else {
            tabSession = createSession(settings);
        }
        try {
            if (AppSettings.shouldDisableAccessibility()) {
                tabSession.getAccessibility().setFromBrowserAccesible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TabSessionManager) ((BrowserView) this.context)
                .getTabManager()).selectTab(tabSession);
        if (reopenOnResume) {
            GeckoRuntime sGeckoRuntime = (GeckoRuntime) ((BrowserView) context).getWebViewHolder();
            tabSession.open(sGeckoRuntime);
        }
        this.webKey = System.currentTimeMillis() + "";
        if (BrowserConfig.getInstance().isZoomMode() || (webView != null && webView.isStartPageNotWait())) {
            this.geckoView.setSession(tabSession);
        } else {
            webViewX5.setTempKey(webKey, this);
            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((TabSessionManager) ((BrowserView) context)
                            .getTabManager()).getCurrentSession() == getTabSession()) {
                        if (geckoView.getSession() != getTabSession()) {
                            YjWebView.coverUntilFirstPaint();

                            geckoView.setSession(getTabSession());
                            webView.addView(getView());
                        }
                    }
                    webViewX5.setTempKey(null, null);
                }
            }, 1500);
        }

        getTabSession().setScrollDelegate(new GeckoSession.ScrollDelegate() {
            @Override
            public void onScrollChanged(GeckoSession session, int scrollX, int scrollY) {
                // The fast scroller gets the new offset before anything else, and the view's own
                // scroll values and the video controller are updated after the bookkeeping.
                geckoView.mFastScroller.updateScrollPosition(0, scrollY, 0, scrollY - 1);
                try {
                    int tmp = GeckoWebViewAdapter.this.scrollY;
                    GeckoWebViewAdapter.this.scrollY = scrollY;
                    final int pointerCount = geckoView.getPointerCount();
                    scrollEventCount++;
                    long sinceDdsningtime = System.currentTimeMillis() - BrowserConfig.getInstance().getSessionStartTime();
                    if (sinceDdsningtime > 10000) {
                        scrollEventCount = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                geckoView.setMyScrollY(scrollY);
                geckoView.setScrollX(scrollX);
                if (videoController != null)
                    videoController.onScrolled(scrollY);
            }
        });

        getTabSession().setMediaSessionDelegate(new MediaSession.Delegate() {
            @Override
            public void onFeatures(GeckoSession session, MediaSession mediaSession, long features) {
                MediaSession.Delegate.super.onFeatures(session, mediaSession, features);
            }

            @Override
            public void onMetadata(GeckoSession session, MediaSession mediaSession, MediaSession.Metadata meta) {
                MediaSession.Delegate.super.onMetadata(session, mediaSession, meta);
            }

            @Override
            public void onPlay(GeckoSession session, MediaSession mediaSession) {
                MediaSession.Delegate.super.onPlay(session, mediaSession);
            }

            @Override
            public void onPause(GeckoSession session, MediaSession mediaSession) {
                MediaSession.Delegate.super.onPause(session, mediaSession);
            }

            @Override
            public void onStop(GeckoSession session, MediaSession mediaSession) {
                MediaSession.Delegate.super.onStop(session, mediaSession);
            }

            // Entering fullscreen clears pending video-fullscreen messages and shows the popup
            // option, whose hide action exits fullscreen. Setting "USERNERSIONv2" value 1 forces
            // landscape whenever the screen is not already landscape. Value 0 does so only when
            // there is no metadata or the video is wider than tall, so 1920 by 1080 rotates and
            // 720 by 1280 does not. Any other value leaves orientation alone.
            @Override
            public void onFullscreen(GeckoSession session, MediaSession mediaSession, boolean enabled, MediaSession.ElementMetadata meta) {
                MediaSession.Delegate.super.onFullscreen(session, mediaSession, enabled, meta);
                if (enabled) {
                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getVideoFullHandler().removeCallbacksAndMessages(null);

                    if (enabled) {
                        FullscreenController.ContextMenuData wrap = new FullscreenController.ContextMenuData() {
                            @Override
                            public void onCustomViewHidden() {
                                session.exitFullScreen();
                            }
                        };
                        webEventCallback.showPopupMenuOption(geckoView, wrap, true);
                        //判断横屏
                        int mode = SettingsStore.getInt("USERNERSIONv2" , 0);
                        int mScreenOrientation = ((Activity) context).getResources().getConfiguration().orientation;
                        if (mode == 1) {
                            if (mScreenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                                GlobalConfig.getInstance().setOffline(true);
                                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            }

                        } else if (mode == 0) {
                            if (meta == null || meta.width > meta.height) {
                                if (mScreenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                                    GlobalConfig.getInstance().setOffline(true);
                                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                                }
                            }
                        }
                        // Playback is started now and again 500 ms later.
                        if (enabled)
                            if (mediaSession != null) {
                                mediaSession.play();
                            }
                        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (enabled) {
                                    if (mediaSession != null) {
                                        mediaSession.play();
                                    }
                                }
                            }
                        }, 500);
                    }
                    // Also after 500 ms, a non-empty media source from the metadata is opened
                    // through the activity's UrlLoader.
                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (meta != null) {
                                    if (!TextUtils.isEmpty(meta.source)) {
                                        ((UrlLoader) context).loadUrlWithHeaders(meta.source, false, null, MediaInfo
                                                .NavigationSource.BROWSERSURE,null);
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }, 500);
                }
            }

            @Override
            public void onActivated(GeckoSession session, MediaSession mediaSession) {
                // The controller takes the active media session, and a sticky size event tells
                // listeners that video dimensions may have changed.
                if (videoController != null)
                    videoController.setMediaSession(mediaSession);
                MediaSession.Delegate.super.onActivated(session, mediaSession);
                AppEventBus.getDefault().postSticky(new VideoInputEvent(VideoInputEvent.Type.SIZE));
            }

            @Override
            public void onDeactivated(GeckoSession session, MediaSession mediaSession) {
                // The controller drops the session; on the home page the player stops, and
                // elsewhere it is reset unless it is hidden.
                MediaSession.Delegate.super.onDeactivated(session, mediaSession);
                if (videoController != null) {
                    videoController.setMediaSession(null);
                    if (((BrowserView) context).isHomePage()) {
                        videoController.onStop();
                    } else {
                        if (!videoController.isHidden())
                            videoController.resetPlayer();
                    }
                }
            }

            @Override
            public void onPositionState(GeckoSession session, MediaSession mediaSession, MediaSession.PositionState state) {
                MediaSession.Delegate.super.onPositionState(session, mediaSession, state);
            }
        });
    }

    @Override
    public void restoreMyState(Bundle savedInstanceState) {
        // Reads the state string saved by saveMyState under "cache" and restores it onto this
        // tab's session.
        String sessionString = savedInstanceState.getString("cache");
        GeckoSession.SessionState state = GeckoSession.SessionState.fromString(sessionString);
        tabSession.restoreState(state);
    }

    @Override
    public void resumeCurrent(AlphaAnimation animation, BrowserView host) {
        // Brings the tab forward, reports its URL to the host, resumes video, applies the day flag
        // and restores extension state for the page URL, with extension failures printed and
        // ignored.
        this.setSessionVisible(false);
        getTabSession();
        host.updateCurrentUrl(this.getUrl());
        VideoView2 video = getVideoview();
        if (video != null) {
            video.onPlay();
        }
        setDayOrNight(!com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode());
        try {
            ExtensionManager.restoreExtensionStates(this.getUrl());
        } catch (Exception E) {
            E.printStackTrace();
        }
    }


}
