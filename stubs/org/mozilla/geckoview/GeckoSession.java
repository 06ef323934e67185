// Stand-in for GeckoView (the page engine, not rebuilt): GeckoSession, one browsing session (a tab).
// Pages are not drawn or scripted; a load walks the delegates in the order the engine reports it. An http(s)
// load is fetched only to tell a page from a download, as the engine does from the response's type and disposition.
package org.mozilla.geckoview;

import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.X509Certificate;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GeckoSession {
    public static final int LOAD_FLAGS_NONE = 0;
    public static final int LOAD_FLAGS_BYPASS_CACHE = 1;
    public static final int LOAD_FLAGS_BYPASS_PROXY = 2;
    public static final int LOAD_FLAGS_EXTERNAL = 4;
    public static final int LOAD_FLAGS_ALLOW_POPUPS = 8;
    public static final int LOAD_FLAGS_BYPASS_CLASSIFIER = 16;
    public static final int LOAD_FLAGS_FORCE_ALLOW_DATA_URI = 32;
    public static final int LOAD_FLAGS_REPLACE_HISTORY = 64;

    public static final int PRIORITY_DEFAULT = 0;
    public static final int PRIORITY_HIGH = 1;

    public static final int FINDER_FIND_BACKWARDS = 1;
    public static final int FINDER_FIND_LINKS_ONLY = 8;
    public static final int FINDER_FIND_MATCH_CASE = 2;
    public static final int FINDER_FIND_WHOLE_WORD = 4;

    private static final int PROGRESS_START = 10;
    private static final int PROGRESS_LOCATION_CHANGE = 60;
    private static final int PROGRESS_STOP = 100;

    private final GeckoSessionSettings mSettings;
    private GeckoRuntime mRuntime;
    private boolean mOpen;
    private boolean mActive = true;
    private boolean mFocused;
    private int mPriorityHint = PRIORITY_DEFAULT;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final List<HistoryEntry> mEntries = new ArrayList<>();
    private int mIndex = -1;
    private String mLastVisited;
    private Runnable mPendingLoad;
    private int mLoadCount;
    GeckoView mView;
    private SessionFinder mFinder;
    private WebExtension.SessionController mWebExtensionController;
    private SessionAccessibility mAccessibility;
    private PanZoomController mPanZoomController;

    private NavigationDelegate mNavigationDelegate;
    private ProgressDelegate mProgressDelegate;
    private ContentDelegate mContentDelegate;
    private HistoryDelegate mHistoryDelegate;
    private PermissionDelegate mPermissionDelegate;
    private PromptDelegate mPromptDelegate;
    private SelectionActionDelegate mSelectionActionDelegate;
    private ScrollDelegate mScrollDelegate;
    private MediaDelegate mMediaDelegate;
    private MediaSession.Delegate mMediaSessionDelegate;
    private PrintDelegate mPrintDelegate;
    private ContentBlocking.Delegate mContentBlockingDelegate;

    public GeckoSession() {
        this(null);
    }

    public GeckoSession(final GeckoSessionSettings settings) {
        mSettings = settings != null ? new GeckoSessionSettings(settings) : new GeckoSessionSettings();
    }

    // ---- life cycle ----

    public void open(final GeckoRuntime runtime) {
        if (mOpen) {
            throw new IllegalStateException("Session is open");
        }
        mRuntime = runtime;
        mOpen = true;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void close() {
        if (mPendingLoad != null) {
            mHandler.removeCallbacks(mPendingLoad);
            mPendingLoad = null;
        }
        mOpen = false;
        mRuntime = null;
    }

    public GeckoSessionSettings getSettings() {
        return mSettings;
    }

    public void setActive(final boolean active) {
        mActive = active;
    }

    public void setFocused(final boolean focused) {
        mFocused = focused;
    }

    public void setPriorityHint(final int priorityHint) {
        mPriorityHint = priorityHint;
    }

    public static String getDefaultUserAgent() {
        return "Mozilla/5.0 (Android " + Build.VERSION.RELEASE + "; Mobile; rv:128.0) Gecko/128.0 Firefox/128.0";
    }

    public GeckoResult<String> getUserAgent() {
        final String override = mSettings.getUserAgentOverride();
        if (override != null) {
            return GeckoResult.fromValue(override);
        }
        if (mSettings.getUserAgentMode() == GeckoSessionSettings.USER_AGENT_MODE_DESKTOP) {
            return GeckoResult.fromValue("Mozilla/5.0 (X11; Linux x86_64; rv:128.0) Gecko/20100101 Firefox/128.0");
        }
        return GeckoResult.fromValue(getDefaultUserAgent());
    }

    // ---- loading and history ----

    public void loadUri(final String uri) {
        load(new Loader().uri(uri));
    }

    public void load(final Loader loader) {
        if (loader == null || loader.mUri == null) {
            return;
        }
        final String uri = loader.mUri;
        final int flags = loader.mFlags;
        post(() -> requestLoad(uri, flags));
    }

    public void reload() {
        reload(LOAD_FLAGS_NONE);
    }

    public void reload(final int flags) {
        post(() -> {
            if (mIndex >= 0) {
                commit(mEntries.get(mIndex).uri, mIndex, false);
            }
        });
    }

    public void stop() {
        mLoadCount++;
        if (mPendingLoad != null) {
            mHandler.removeCallbacks(mPendingLoad);
            mPendingLoad = null;
        }
    }

    public void goBack() {
        goBack(true);
    }

    public void goBack(final boolean userInteraction) {
        post(() -> {
            if (mIndex > 0) {
                commit(mEntries.get(mIndex - 1).uri, mIndex - 1, false);
            }
        });
    }

    public void goForward() {
        goForward(true);
    }

    public void goForward(final boolean userInteraction) {
        post(() -> {
            if (mIndex >= 0 && mIndex < mEntries.size() - 1) {
                commit(mEntries.get(mIndex + 1).uri, mIndex + 1, false);
            }
        });
    }

    public void gotoHistoryIndex(final int index) {
        post(() -> {
            if (index >= 0 && index < mEntries.size() && index != mIndex) {
                commit(mEntries.get(index).uri, index, false);
            }
        });
    }

    public void purgeHistory() {
        post(() -> {
            if (mIndex < 0) {
                return;
            }
            final HistoryEntry current = mEntries.get(mIndex);
            mEntries.clear();
            mEntries.add(current);
            mIndex = 0;
            reportHistory();
        });
    }

    /** The URI of the current history entry, or null before the first load. */
    String currentUri() {
        return mIndex >= 0 ? mEntries.get(mIndex).uri : null;
    }

    private void post(final Runnable r) {
        mPendingLoad = r;
        mHandler.post(() -> {
            if (mPendingLoad == r) {
                mPendingLoad = null;
            }
            r.run();
        });
    }

    /** A top-level load the app asked for: the navigation delegate may allow or deny it first. */
    private void requestLoad(final String uri, final int flags) {
        if (uri.startsWith("javascript:")) {
            return; // scripts are not run
        }
        final NavigationDelegate nav = mNavigationDelegate;
        final GeckoResult<AllowOrDeny> decision = nav == null ? null
                : nav.onLoadRequest(this, new NavigationDelegate.LoadRequest(uri, currentUri(),
                NavigationDelegate.TARGET_WINDOW_CURRENT, false, false, true));
        final boolean replace = (flags & LOAD_FLAGS_REPLACE_HISTORY) != 0;
        if (decision == null) {
            fetch(uri, replace);
            return;
        }
        decision.accept(answer -> {
            if (answer != AllowOrDeny.DENY) {
                fetch(uri, replace);
            }
        });
    }

    /**
     * Fetches an http(s) load as the engine does: a response that is no page (an attachment, or a
     * type the engine does not show) goes to the content delegate and the tab stays where it is;
     * any other response, or a failed fetch, is committed as a page (its body is not read).
     */
    private void fetch(final String uri, final boolean replace) {
        final int load = ++mLoadCount;
        if (mRuntime == null || !(uri.startsWith("http:") || uri.startsWith("https:"))) {
            commit(uri, -1, replace);
            return;
        }
        new GeckoWebExecutor(mRuntime).fetch(new WebRequest(uri)).accept(response -> {
            final ContentDelegate content = mContentDelegate;
            if (load == mLoadCount && content != null && isDownload(response)) {
                content.onExternalResponse(this, response);
                return;
            }
            if (response.body != null) {
                try {
                    response.body.close();
                } catch (IOException ignored) {
                }
            }
            if (load == mLoadCount) {
                commit(uri, -1, replace);
            }
        }, error -> {
            if (load == mLoadCount) {
                commit(uri, -1, replace);
            }
        });
    }

    /** Whether the engine hands a response on instead of showing it: an attachment, or a type it does not show. */
    private static boolean isDownload(final WebResponse response) {
        final String disposition = response.headers.get("Content-Disposition");
        if (disposition != null && disposition.trim().toLowerCase(Locale.ROOT).startsWith("attachment")) {
            return true;
        }
        final String type = response.headers.get("Content-Type");
        final String mime = type == null ? "" : type.split(";")[0].trim().toLowerCase(Locale.ROOT);
        return !(mime.isEmpty() || mime.startsWith("text/") || mime.startsWith("image/") || mime.startsWith("audio/")
                || mime.startsWith("video/") || mime.endsWith("+xml") || mime.equals("application/xml")
                || mime.equals("application/json") || mime.equals("application/pdf"));
    }

    /**
     * Commits a load of the URI and reports it. historyIndex >= 0 moves to that history entry
     * (back, forward, reload); otherwise a new entry is added after the current one, or the current
     * one is replaced when asked or when the URI is the same.
     */
    private void commit(final String uri, final int historyIndex, final boolean replace) {
        final ProgressDelegate progress = mProgressDelegate;
        final NavigationDelegate nav = mNavigationDelegate;
        final ContentDelegate content = mContentDelegate;
        final HistoryDelegate history = mHistoryDelegate;

        if (progress != null) {
            progress.onPageStart(this, uri);
            progress.onProgressChange(this, PROGRESS_START);
        }
        if (historyIndex >= 0) {
            mIndex = historyIndex;
        } else if (mIndex >= 0 && (replace || uri.equals(mEntries.get(mIndex).uri))) {
            mEntries.set(mIndex, new HistoryEntry(uri, titleFor(uri)));
        } else {
            while (mEntries.size() > mIndex + 1) {
                mEntries.remove(mEntries.size() - 1);
            }
            mEntries.add(new HistoryEntry(uri, titleFor(uri)));
            mIndex = mEntries.size() - 1;
        }
        if (nav != null) {
            nav.onLocationChange(this, uri, Collections.emptyList(), false);
            nav.onCanGoBack(this, mIndex > 0);
            nav.onCanGoForward(this, mIndex < mEntries.size() - 1);
        }
        if (mView != null) {
            mView.onLocationChange(uri);
        }
        if (progress != null) {
            progress.onProgressChange(this, PROGRESS_LOCATION_CHANGE);
            progress.onSecurityChange(this, new ProgressDelegate.SecurityInformation(uri));
        }
        if (history != null && !mSettings.getUsePrivateMode()) {
            history.onVisited(this, uri, mLastVisited, HistoryDelegate.VISIT_TOP_LEVEL);
        }
        mLastVisited = uri;
        if (history != null) {
            history.onHistoryStateChange(this, new SessionState(mEntries, mIndex));
        }
        if (content != null) {
            content.onTitleChange(this, mEntries.get(mIndex).title);
        }
        if (progress != null) {
            progress.onProgressChange(this, PROGRESS_STOP);
            progress.onPageStop(this, true);
            progress.onSessionStateChange(this, new SessionState(mEntries, mIndex));
        }
    }

    private void reportHistory() {
        if (mNavigationDelegate != null) {
            mNavigationDelegate.onCanGoBack(this, mIndex > 0);
            mNavigationDelegate.onCanGoForward(this, mIndex < mEntries.size() - 1);
        }
        if (mHistoryDelegate != null) {
            mHistoryDelegate.onHistoryStateChange(this, new SessionState(mEntries, mIndex));
        }
    }

    /** With no document fetched, the page's title is its address, as a browser labels an untitled page. */
    private static String titleFor(final String uri) {
        return uri;
    }

    public GeckoResult<SessionState> saveState() {
        return GeckoResult.fromValue(new SessionState(mEntries, mIndex));
    }

    public void restoreState(final SessionState state) {
        if (state == null || state.mEntries.isEmpty()) {
            return;
        }
        post(() -> {
            mEntries.clear();
            mEntries.addAll(state.mEntries);
            final int index = Math.max(0, Math.min(state.mIndex, mEntries.size() - 1));
            commit(mEntries.get(index).uri, index, false);
        });
    }

    // ---- page tools: nothing is drawn, so these answer as an engine with no page content ----

    public SessionFinder getFinder() {
        if (mFinder == null) {
            mFinder = new SessionFinder();
        }
        return mFinder;
    }

    public WebExtension.SessionController getWebExtensionController() {
        if (mWebExtensionController == null) {
            mWebExtensionController = new WebExtension.SessionController(this);
        }
        return mWebExtensionController;
    }

    public SessionAccessibility getAccessibility() {
        if (mAccessibility == null) {
            mAccessibility = new SessionAccessibility();
        }
        return mAccessibility;
    }

    public PanZoomController getPanZoomController() {
        if (mPanZoomController == null) {
            mPanZoomController = new PanZoomController(this);
        }
        return mPanZoomController;
    }

    public void exitFullScreen() {
        if (mContentDelegate != null) {
            mContentDelegate.onFullScreen(this, false);
        }
    }

    public GeckoResult<InputStream> saveAsPdf() {
        return GeckoResult.fromException(new IllegalStateException("no page content to print"));
    }

    // ---- compositor callbacks ----

    void updateOverscrollOffset(final float x, final float y) {
    }

    void updateOverscrollVelocity(final float x, final float y) {
    }

    void onCompositorScrollUpdate(final float scrollX, final float scrollY, final float zoom, final int observerTime) {
        if (mScrollDelegate != null) {
            mScrollDelegate.onScrollChanged(this, (int) scrollX, (int) scrollY);
        }
    }

    // ---- delegates ----

    public void setNavigationDelegate(final NavigationDelegate delegate) {
        mNavigationDelegate = delegate;
    }

    public NavigationDelegate getNavigationDelegate() {
        return mNavigationDelegate;
    }

    public void setProgressDelegate(final ProgressDelegate delegate) {
        mProgressDelegate = delegate;
    }

    public ProgressDelegate getProgressDelegate() {
        return mProgressDelegate;
    }

    public void setContentDelegate(final ContentDelegate delegate) {
        mContentDelegate = delegate;
    }

    public ContentDelegate getContentDelegate() {
        return mContentDelegate;
    }

    public void setHistoryDelegate(final HistoryDelegate delegate) {
        mHistoryDelegate = delegate;
    }

    public HistoryDelegate getHistoryDelegate() {
        return mHistoryDelegate;
    }

    public void setPermissionDelegate(final PermissionDelegate delegate) {
        mPermissionDelegate = delegate;
    }

    public PermissionDelegate getPermissionDelegate() {
        return mPermissionDelegate;
    }

    public void setPromptDelegate(final PromptDelegate delegate) {
        mPromptDelegate = delegate;
    }

    public PromptDelegate getPromptDelegate() {
        return mPromptDelegate;
    }

    public void setSelectionActionDelegate(final SelectionActionDelegate delegate) {
        mSelectionActionDelegate = delegate;
    }

    public SelectionActionDelegate getSelectionActionDelegate() {
        return mSelectionActionDelegate;
    }

    public void setScrollDelegate(final ScrollDelegate delegate) {
        mScrollDelegate = delegate;
    }

    public ScrollDelegate getScrollDelegate() {
        return mScrollDelegate;
    }

    public void setMediaDelegate(final MediaDelegate delegate) {
        mMediaDelegate = delegate;
    }

    public MediaDelegate getMediaDelegate() {
        return mMediaDelegate;
    }

    public void setMediaSessionDelegate(final MediaSession.Delegate delegate) {
        mMediaSessionDelegate = delegate;
    }

    public MediaSession.Delegate getMediaSessionDelegate() {
        return mMediaSessionDelegate;
    }

    public void setPrintDelegate(final PrintDelegate delegate) {
        mPrintDelegate = delegate;
    }

    public PrintDelegate getPrintDelegate() {
        return mPrintDelegate;
    }

    public void setContentBlockingDelegate(final ContentBlocking.Delegate delegate) {
        mContentBlockingDelegate = delegate;
    }

    public ContentBlocking.Delegate getContentBlockingDelegate() {
        return mContentBlockingDelegate;
    }

    // ---- nested types ----

    static final class HistoryEntry implements HistoryDelegate.HistoryItem {
        final String uri;
        final String title;

        HistoryEntry(final String uri, final String title) {
            this.uri = uri;
            this.title = title;
        }

        @Override
        public String getUri() {
            return uri;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

    /** What a load asks for: the URI and its load flags. */
    public static class Loader {
        String mUri;
        int mFlags;
        Map<String, String> mHeaders;
        String mReferrer;

        public Loader uri(final String uri) {
            mUri = uri;
            return this;
        }

        public Loader uri(final Uri uri) {
            mUri = uri != null ? uri.toString() : null;
            return this;
        }

        public Loader flags(final int flags) {
            mFlags = flags;
            return this;
        }

        public Loader additionalHeaders(final Map<String, String> headers) {
            mHeaders = headers;
            return this;
        }

        public Loader referrer(final String referrer) {
            mReferrer = referrer;
            return this;
        }
    }

    /** A saved history: its entries and the current index; the string form is JSON. */
    public static class SessionState extends AbstractList<HistoryDelegate.HistoryItem>
            implements HistoryDelegate.HistoryList {
        final List<HistoryEntry> mEntries = new ArrayList<>();
        final int mIndex;

        SessionState(final List<HistoryEntry> entries, final int index) {
            mEntries.addAll(entries);
            mIndex = index;
        }

        public static SessionState fromString(final String value) {
            if (value == null) {
                return null;
            }
            try {
                final JSONObject json = new JSONObject(value);
                final JSONArray entries = json.getJSONArray("entries");
                final List<HistoryEntry> list = new ArrayList<>();
                for (int i = 0; i < entries.length(); i++) {
                    final JSONObject e = entries.getJSONObject(i);
                    list.add(new HistoryEntry(e.getString("url"), e.optString("title", e.getString("url"))));
                }
                return new SessionState(list, json.optInt("index", list.size() - 1));
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public HistoryDelegate.HistoryItem get(final int index) {
            return mEntries.get(index);
        }

        @Override
        public int size() {
            return mEntries.size();
        }

        @Override
        public int getCurrentIndex() {
            return mIndex;
        }

        @Override
        public String toString() {
            try {
                final JSONArray entries = new JSONArray();
                for (final HistoryEntry e : mEntries) {
                    entries.put(new JSONObject().put("url", e.uri).put("title", e.title));
                }
                return new JSONObject().put("entries", entries).put("index", mIndex).toString();
            } catch (JSONException e) {
                return "{}";
            }
        }
    }

    /** The result of a find-in-page call. */
    public static class FinderResult {
        public final boolean found;
        public final boolean wrapped;
        public final int current;
        public final int total;
        public final String searchString;
        public final int flags;
        public final String linkUri;
        public final RectF clientRect;

        FinderResult(final String searchString, final int flags) {
            this.found = false;
            this.wrapped = false;
            this.current = 0;
            this.total = 0;
            this.searchString = searchString;
            this.flags = flags;
            this.linkUri = null;
            this.clientRect = null;
        }
    }

    public interface NavigationDelegate {
        int TARGET_WINDOW_NONE = 0;
        int TARGET_WINDOW_CURRENT = 1;
        int TARGET_WINDOW_NEW = 2;

        class LoadRequest {
            public final String uri;
            public final String triggerUri;
            public final int target;
            public final boolean isRedirect;
            public final boolean hasUserGesture;
            public final boolean isDirectNavigation;

            LoadRequest(final String uri, final String triggerUri, final int target, final boolean isRedirect,
                        final boolean hasUserGesture, final boolean isDirectNavigation) {
                this.uri = uri;
                this.triggerUri = triggerUri;
                this.target = target;
                this.isRedirect = isRedirect;
                this.hasUserGesture = hasUserGesture;
                this.isDirectNavigation = isDirectNavigation;
            }
        }

        default void onLocationChange(final GeckoSession session, final String url,
                                      final List<PermissionDelegate.ContentPermission> perms, final Boolean hasUserGesture) {
        }

        default void onCanGoBack(final GeckoSession session, final boolean canGoBack) {
        }

        default void onCanGoForward(final GeckoSession session, final boolean canGoForward) {
        }

        default GeckoResult<AllowOrDeny> onLoadRequest(final GeckoSession session, final LoadRequest request) {
            return null;
        }

        default GeckoResult<AllowOrDeny> onSubframeLoadRequest(final GeckoSession session, final LoadRequest request) {
            return null;
        }

        default GeckoResult<GeckoSession> onNewSession(final GeckoSession session, final String uri) {
            return null;
        }

        default GeckoResult<String> onLoadError(final GeckoSession session, final String uri, final WebRequestError error) {
            return null;
        }
    }

    public interface ProgressDelegate {
        class SecurityInformation {
            public final boolean isSecure;
            public final boolean isException;
            public final String origin;
            public final String host;
            public final X509Certificate certificate;

            SecurityInformation(final String uri) {
                final Uri parsed = Uri.parse(uri);
                this.isSecure = "https".equalsIgnoreCase(parsed.getScheme());
                this.isException = false;
                this.host = parsed.getHost();
                this.origin = parsed.getScheme() != null && parsed.getHost() != null
                        ? parsed.getScheme() + "://" + parsed.getHost() : null;
                this.certificate = null; // no connection is made, so there is no server certificate
            }
        }

        default void onPageStart(final GeckoSession session, final String url) {
        }

        default void onPageStop(final GeckoSession session, final boolean success) {
        }

        default void onProgressChange(final GeckoSession session, final int progress) {
        }

        default void onSecurityChange(final GeckoSession session, final SecurityInformation securityInfo) {
        }

        default void onSessionStateChange(final GeckoSession session, final SessionState sessionState) {
        }
    }

    public interface ContentDelegate {
        class ContextElement {
            public static final int TYPE_NONE = 0;
            public static final int TYPE_IMAGE = 1;
            public static final int TYPE_VIDEO = 2;
            public static final int TYPE_AUDIO = 3;

            public final String baseUri;
            public final String linkUri;
            public final String title;
            public final String altText;
            public final int type;
            public final String srcUri;
            public final String textContent;
            public final String linkText;

            protected ContextElement(final String baseUri, final String linkUri, final String title, final String altText,
                                     final String typeStr, final String srcUri, final String textContent) {
                this.linkText = textContent;
                this.baseUri = baseUri;
                this.linkUri = linkUri;
                this.title = title;
                this.altText = altText;
                this.type = "HTMLImageElement".equals(typeStr) ? TYPE_IMAGE
                        : "HTMLVideoElement".equals(typeStr) ? TYPE_VIDEO
                        : "HTMLAudioElement".equals(typeStr) ? TYPE_AUDIO : TYPE_NONE;
                this.srcUri = srcUri;
                this.textContent = textContent;
            }
        }

        default void onTitleChange(final GeckoSession session, final String title) {
        }

        default void onFocusRequest(final GeckoSession session) {
        }

        default void onCloseRequest(final GeckoSession session) {
        }

        default void onFullScreen(final GeckoSession session, final boolean fullScreen) {
        }

        default void onMetaViewportFitChange(final GeckoSession session, final String viewportFit) {
        }

        default void onContextMenu(final GeckoSession session, final int screenX, final int screenY, final ContextElement element) {
        }

        default void onExternalResponse(final GeckoSession session, final WebResponse response) {
        }

        default void onCrash(final GeckoSession session) {
        }

        default void onKill(final GeckoSession session) {
        }

        default void onFirstComposite(final GeckoSession session) {
        }

        default void onFirstContentfulPaint(final GeckoSession session) {
        }

        default void onWebAppManifest(final GeckoSession session, final JSONObject manifest) {
        }

        default GeckoResult<SlowScriptResponse> onSlowScript(final GeckoSession session, final String scriptFileName) {
            return null;
        }

        default void onShowDynamicToolbar(final GeckoSession session) {
        }
    }

    public interface HistoryDelegate {
        int VISIT_TOP_LEVEL = 1;
        int VISIT_REDIRECT_TEMPORARY = 2;
        int VISIT_REDIRECT_PERMANENT = 4;
        int VISIT_REDIRECT_SOURCE = 8;
        int VISIT_REDIRECT_SOURCE_PERMANENT = 16;
        int VISIT_UNRECOVERABLE_ERROR = 32;

        interface HistoryItem {
            String getUri();

            String getTitle();
        }

        /** The session's back/forward list; getCurrentIndex is the entry shown. */
        interface HistoryList extends List<HistoryItem> {
            int getCurrentIndex();
        }

        default GeckoResult<Boolean> onVisited(final GeckoSession session, final String url, final String lastVisitedURL, final int flags) {
            return null;
        }

        default GeckoResult<boolean[]> getVisited(final GeckoSession session, final String[] urls) {
            return null;
        }

        default void onHistoryStateChange(final GeckoSession session, final HistoryList historyList) {
        }
    }

    public interface PermissionDelegate {
        int PERMISSION_GEOLOCATION = 0;
        int PERMISSION_DESKTOP_NOTIFICATION = 1;
        int PERMISSION_PERSISTENT_STORAGE = 2;
        int PERMISSION_XR = 3;
        int PERMISSION_AUTOPLAY_INAUDIBLE = 4;
        int PERMISSION_AUTOPLAY_AUDIBLE = 5;
        int PERMISSION_MEDIA_KEY_SYSTEM_ACCESS = 6;
        int PERMISSION_TRACKING = 7;
        int PERMISSION_STORAGE_ACCESS = 8;

        class ContentPermission {
            public static final int VALUE_PROMPT = 3;
            public static final int VALUE_DENY = 2;
            public static final int VALUE_ALLOW = 1;

            public final String uri;
            public final String thirdPartyOrigin;
            public final boolean privateMode;
            public final int permission;
            public final int value;
            public final String contextId;

            protected ContentPermission(final String uri, final String thirdPartyOrigin, final boolean privateMode,
                                        final int permission, final int value, final String contextId) {
                this.uri = uri;
                this.thirdPartyOrigin = thirdPartyOrigin;
                this.privateMode = privateMode;
                this.permission = permission;
                this.value = value;
                this.contextId = contextId;
            }
        }

        class MediaSource {
            public static final int SOURCE_CAMERA = 0;
            public static final int SOURCE_SCREEN = 1;
            public static final int SOURCE_MICROPHONE = 2;
            public static final int SOURCE_AUDIOCAPTURE = 3;
            public static final int SOURCE_OTHER = 4;
            public static final int TYPE_VIDEO = 0;
            public static final int TYPE_AUDIO = 1;

            public final String id;
            public final String rawId;
            public final String name;
            public final int source;
            public final int type;

            protected MediaSource(final String id, final String rawId, final String name, final int source, final int type) {
                this.id = id;
                this.rawId = rawId;
                this.name = name;
                this.source = source;
                this.type = type;
            }
        }

        interface Callback {
            default void grant() {
            }

            default void reject() {
            }
        }

        interface MediaCallback {
            default void grant(final String video, final String audio) {
            }

            default void grant(final MediaSource video, final MediaSource audio) {
            }

            default void reject() {
            }
        }

        default void onAndroidPermissionsRequest(final GeckoSession session, final String[] permissions, final Callback callback) {
            callback.reject();
        }

        default GeckoResult<Integer> onContentPermissionRequest(final GeckoSession session, final ContentPermission perm) {
            return GeckoResult.fromValue(ContentPermission.VALUE_PROMPT);
        }

        default void onMediaPermissionRequest(final GeckoSession session, final String uri, final MediaSource[] video,
                                              final MediaSource[] audio, final MediaCallback callback) {
            callback.reject();
        }
    }

    public interface PromptDelegate {
        /** The answer to a prompt, made by one of the prompt's confirm/dismiss methods. */
        class PromptResponse {
            final BasePrompt prompt;
            final Object value;

            PromptResponse(final BasePrompt prompt, final Object value) {
                this.prompt = prompt;
                this.value = value;
            }
        }

        class BasePrompt {
            public final String title;
            private boolean mIsCompleted;

            protected BasePrompt(final String title) {
                this.title = title;
            }

            public PromptResponse dismiss() {
                return respond(null);
            }

            public boolean isComplete() {
                return mIsCompleted;
            }

            PromptResponse respond(final Object value) {
                mIsCompleted = true;
                return new PromptResponse(this, value);
            }
        }

        class AlertPrompt extends BasePrompt {
            public final String message;

            protected AlertPrompt(final String title, final String message) {
                super(title);
                this.message = message;
            }
        }

        class ButtonPrompt extends BasePrompt {
            public static class Type {
                public static final int POSITIVE = 0;
                public static final int NEGATIVE = 2;
            }

            public final String message;

            protected ButtonPrompt(final String title, final String message) {
                super(title);
                this.message = message;
            }

            public PromptResponse confirm(final int selection) {
                return respond(selection);
            }
        }

        class TextPrompt extends BasePrompt {
            public final String message;
            public final String defaultValue;

            protected TextPrompt(final String title, final String message, final String defaultValue) {
                super(title);
                this.message = message;
                this.defaultValue = defaultValue;
            }

            public PromptResponse confirm(final String text) {
                return respond(text);
            }
        }

        class PopupPrompt extends BasePrompt {
            public final String targetUri;

            protected PopupPrompt(final String targetUri) {
                super(null);
                this.targetUri = targetUri;
            }

            public PromptResponse confirm(final AllowOrDeny response) {
                return respond(response);
            }
        }

        class AutocompleteRequest<T extends Autocomplete.Option<?>> extends BasePrompt {
            public final T[] options;

            protected AutocompleteRequest(final T[] options) {
                super(null);
                this.options = options;
            }

            public PromptResponse confirm(final Autocomplete.Option<?> selection) {
                return respond(selection);
            }
        }

        class AuthPrompt extends BasePrompt {
            public final String message;

            protected AuthPrompt(final String title, final String message) {
                super(title);
                this.message = message;
            }

            public PromptResponse confirm(final String password) {
                return respond(new String[] {null, password});
            }

            public PromptResponse confirm(final String username, final String password) {
                return respond(new String[] {username, password});
            }
        }

        class BeforeUnloadPrompt extends BasePrompt {
            protected BeforeUnloadPrompt() {
                super(null);
            }

            public PromptResponse confirm(final AllowOrDeny allowOrDeny) {
                return respond(allowOrDeny);
            }
        }

        class ChoicePrompt extends BasePrompt {
            public static class Type {
                public static final int MENU = 1;
                public static final int SINGLE = 2;
                public static final int MULTIPLE = 3;
            }

            public static class Choice {
                public final boolean disabled;
                public final String icon;
                public final String id;
                public final Choice[] items;
                public final String label;
                public final boolean selected;
                public final boolean separator;

                protected Choice(final String id, final String label, final Choice[] items, final boolean disabled,
                                 final boolean selected, final boolean separator, final String icon) {
                    this.id = id;
                    this.label = label;
                    this.items = items;
                    this.disabled = disabled;
                    this.selected = selected;
                    this.separator = separator;
                    this.icon = icon;
                }
            }

            public final String message;
            public final int type;
            public final Choice[] choices;

            protected ChoicePrompt(final String title, final String message, final int type, final Choice[] choices) {
                super(title);
                this.message = message;
                this.type = type;
                this.choices = choices;
            }

            public PromptResponse confirm(final String[] selectedIds) {
                return respond(selectedIds);
            }
        }

        class DateTimePrompt extends BasePrompt {
            public final int type;
            public final String defaultValue;

            protected DateTimePrompt(final String title, final int type, final String defaultValue) {
                super(title);
                this.type = type;
                this.defaultValue = defaultValue;
            }

            public PromptResponse confirm(final String datetime) {
                return respond(datetime);
            }
        }

        class FilePrompt extends BasePrompt {
            public static class Type {
                public static final int SINGLE = 1;
                public static final int MULTIPLE = 2;
                public static final int FOLDER = 3;
            }

            public final int type;
            public final String[] mimeTypes;

            protected FilePrompt(final String title, final int type, final String[] mimeTypes) {
                super(title);
                this.type = type;
                this.mimeTypes = mimeTypes;
            }

            public PromptResponse confirm(final android.content.Context context, final Uri uri) {
                return respond(new Uri[] {uri});
            }

            public PromptResponse confirm(final android.content.Context context, final Uri[] uris) {
                return respond(uris);
            }
        }

        default GeckoResult<PromptResponse> onAlertPrompt(final GeckoSession session, final AlertPrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onButtonPrompt(final GeckoSession session, final ButtonPrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onTextPrompt(final GeckoSession session, final TextPrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onPopupPrompt(final GeckoSession session, final PopupPrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onChoicePrompt(final GeckoSession session, final ChoicePrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onFilePrompt(final GeckoSession session, final FilePrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onLoginSave(final GeckoSession session,
                final AutocompleteRequest<Autocomplete.LoginSaveOption> request) {
            return null;
        }

        default GeckoResult<PromptResponse> onLoginSelect(final GeckoSession session,
                final AutocompleteRequest<Autocomplete.LoginSelectOption> request) {
            return null;
        }
    }

    public interface SelectionActionDelegate {
        String ACTION_CUT = "org.mozilla.geckoview.CUT";
        String ACTION_COPY = "org.mozilla.geckoview.COPY";
        String ACTION_DELETE = "org.mozilla.geckoview.DELETE";
        String ACTION_PASTE = "org.mozilla.geckoview.PASTE";
        String ACTION_PASTE_AS_PLAIN_TEXT = "org.mozilla.geckoview.PASTE_AS_PLAIN_TEXT";
        String ACTION_SELECT_ALL = "org.mozilla.geckoview.SELECT_ALL";
        String ACTION_UNSELECT = "org.mozilla.geckoview.UNSELECT";
        String ACTION_COLLAPSE_TO_START = "org.mozilla.geckoview.COLLAPSE_TO_START";
        String ACTION_COLLAPSE_TO_END = "org.mozilla.geckoview.COLLAPSE_TO_END";
        String ACTION_HIDE = "org.mozilla.geckoview.HIDE";

        int HIDE_REASON_NO_SELECTION = 0;
        int HIDE_REASON_INVISIBLE_SELECTION = 1;
        int HIDE_REASON_ACTIVE_SELECTION = 2;
        int HIDE_REASON_ACTIVE_SCROLL = 3;

        @interface HideReason {
        }

        class Selection {
            public final int flags;
            public final String text;
            public final RectF screenRect;
            public final Collection<String> availableActions;

            protected Selection(final int flags, final String text, final RectF screenRect, final Collection<String> availableActions) {
                this.flags = flags;
                this.text = text;
                this.screenRect = screenRect;
                this.availableActions = availableActions;
            }

            public boolean isActionAvailable(final String action) {
                return availableActions != null && availableActions.contains(action);
            }

            /** Runs a selection action; no page text is edited here. */
            public GeckoResult<Void> execute(final String action) {
                if (!isActionAvailable(action)) {
                    return GeckoResult.fromException(new IllegalStateException("Action not available"));
                }
                return GeckoResult.fromValue(null);
            }
        }

        default void onShowActionRequest(final GeckoSession session, final Selection selection) {
        }

        default void onHideAction(final GeckoSession session, final int reason) {
        }
    }

    public interface ScrollDelegate {
        default void onScrollChanged(final GeckoSession session, final int scrollX, final int scrollY) {
        }
    }

    public interface MediaDelegate {
        class RecordingDevice {
            public static final long TYPE_MICROPHONE = 0;
            public static final long TYPE_CAMERA = 1;
            public final long status;
            public final long type;

            protected RecordingDevice(final long status, final long type) {
                this.status = status;
                this.type = type;
            }
        }

        default void onRecordingStatusChanged(final GeckoSession session, final RecordingDevice[] devices) {
        }
    }

    public interface PrintDelegate {
        default void onPrint(final GeckoSession session) {
        }

        default void onPrint(final InputStream pdfInputStream) {
        }

        default GeckoResult<Boolean> onPrintWithStatus(final InputStream pdfInputStream) {
            return null;
        }
    }
}
