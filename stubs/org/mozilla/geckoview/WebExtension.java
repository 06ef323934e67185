// Stand-in for GeckoView (the page engine, not rebuilt): WebExtension, an installed add-on.
// The add-on's own scripts are not run; its manifest values are read from its archive.
package org.mozilla.geckoview;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WebExtension {
    public final String id;
    public final String location;
    public final boolean isBuiltIn;
    public final int flags;
    public final MetaData metaData;

    // The engine keeps an add-on's message delegates by its id, so every WebExtension object of it shares them.
    final Map<String, MessageDelegate> mMessageDelegates;
    ActionDelegate mActionDelegate;
    TabDelegate mTabDelegate;
    DownloadDelegate mDownloadDelegate;

    WebExtension(final String id, final String location, final boolean isBuiltIn, final MetaData metaData) {
        this(id, location, isBuiltIn, metaData, new HashMap<>());
    }

    WebExtension(final String id, final String location, final boolean isBuiltIn, final MetaData metaData,
                 final Map<String, MessageDelegate> messageDelegates) {
        mMessageDelegates = messageDelegates;
        this.id = id;
        this.location = location;
        this.isBuiltIn = isBuiltIn;
        this.flags = 0;
        this.metaData = metaData;
    }

    public void setMessageDelegate(final MessageDelegate delegate, final String nativeApp) {
        if (delegate == null) {
            mMessageDelegates.remove(nativeApp);
        } else {
            mMessageDelegates.put(nativeApp, delegate);
        }
    }

    public void setActionDelegate(final ActionDelegate delegate) {
        mActionDelegate = delegate;
    }

    public void setTabDelegate(final TabDelegate delegate) {
        mTabDelegate = delegate;
    }

    public void setDownloadDelegate(final DownloadDelegate delegate) {
        mDownloadDelegate = delegate;
    }

    /**
     * The add-on side of runtime.connectNative: opens a port to the app's message delegate for
     * nativeApp and returns the add-on's end. The add-on's scripts are not run here.
     */
    Port connectNative(final String nativeApp, final GeckoSession session) {
        final MessageDelegate delegate = mMessageDelegates.get(nativeApp);
        if (delegate == null) {
            return null;
        }
        final MessageSender sender = new MessageSender(this, session, location, MessageSender.ENV_TYPE_EXTENSION);
        final Port appEnd = new Port(nativeApp, sender);
        final Port addonEnd = new Port(nativeApp, sender);
        appEnd.mPeer = addonEnd;
        addonEnd.mPeer = appEnd;
        delegate.onConnect(appEnd);
        return addonEnd;
    }

    @Override
    public String toString() {
        return "WebExtension{id=" + id + ", location=" + location + "}";
    }

    /** The values of the add-on's manifest.json, and its state in the engine. */
    public static class MetaData {
        public final String name;
        public final String version;
        public final String description;
        public final String creatorName;
        public final String homepageUrl;
        public final String optionsPageUrl;
        public final String baseUrl;
        public final String[] requiredPermissions;
        public final String[] requiredOrigins;
        public final Image icon;
        public final boolean enabled;
        public final boolean allowedInPrivateBrowsing;

        MetaData(final String name, final String version, final String description, final String creatorName,
                 final String homepageUrl, final String optionsPageUrl, final String baseUrl,
                 final String[] requiredPermissions, final String[] requiredOrigins, final Image icon,
                 final boolean enabled, final boolean allowedInPrivateBrowsing) {
            this.name = name;
            this.version = version;
            this.description = description;
            this.creatorName = creatorName;
            this.homepageUrl = homepageUrl;
            this.optionsPageUrl = optionsPageUrl;
            this.baseUrl = baseUrl;
            this.requiredPermissions = requiredPermissions;
            this.requiredOrigins = requiredOrigins;
            this.icon = icon;
            this.enabled = enabled;
            this.allowedInPrivateBrowsing = allowedInPrivateBrowsing;
        }

        MetaData withState(final boolean enabled, final boolean allowedInPrivateBrowsing) {
            return new MetaData(name, version, description, creatorName, homepageUrl, optionsPageUrl, baseUrl,
                    requiredPermissions, requiredOrigins, icon, enabled, allowedInPrivateBrowsing);
        }
    }

    /** Who sent a message: the add-on, the tab it came from and the sending page's URL. */
    public static class MessageSender {
        public static final int ENV_TYPE_UNKNOWN = 0;
        public static final int ENV_TYPE_EXTENSION = 1;
        public static final int ENV_TYPE_CONTENT_SCRIPT = 2;

        public final WebExtension webExtension;
        public final GeckoSession session;
        public final String url;
        public final int environmentType;

        MessageSender(final WebExtension webExtension, final GeckoSession session, final String url, final int environmentType) {
            this.webExtension = webExtension;
            this.session = session;
            this.url = url;
            this.environmentType = environmentType;
        }

        public boolean isTopLevel() {
            return true;
        }
    }

    /**
     * One end of a message channel between the app and an add-on. A message posted on one end is
     * handed on to the delegate of the other end, on the main thread.
     */
    public static class Port {
        public final String name;
        public final MessageSender sender;
        Port mPeer;
        private PortDelegate mDelegate;
        private boolean mDisconnected;
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        Port(final String name, final MessageSender sender) {
            this.name = name;
            this.sender = sender;
        }

        public void postMessage(final JSONObject message) {
            if (mDisconnected) {
                throw new IllegalStateException("Port is disconnected");
            }
            final Port peer = mPeer;
            mHandler.post(() -> {
                if (peer != null && !peer.mDisconnected && peer.mDelegate != null) {
                    peer.mDelegate.onPortMessage(message, peer);
                }
            });
        }

        public void disconnect() {
            if (mDisconnected) {
                return;
            }
            mDisconnected = true;
            final Port peer = mPeer;
            mHandler.post(() -> {
                if (peer != null && !peer.mDisconnected) {
                    peer.mDisconnected = true;
                    if (peer.mDelegate != null) {
                        peer.mDelegate.onDisconnect(peer);
                    }
                }
            });
        }

        public void setDelegate(final PortDelegate delegate) {
            mDelegate = delegate;
        }
    }

    public interface PortDelegate {
        default void onPortMessage(final Object message, final Port port) {
        }

        default void onDisconnect(final Port port) {
        }
    }

    public interface MessageDelegate {
        default GeckoResult<Object> onMessage(final String nativeApp, final Object message, final MessageSender sender) {
            return null;
        }

        default void onConnect(final Port port) {
        }
    }

    /** A browser action or page action of an add-on: its title, icon, badge and state. */
    public static class Action {
        public final String title;
        public final Image icon;
        public final Boolean enabled;
        public final String badgeText;
        public final Integer badgeTextColor;
        public final Integer badgeBackgroundColor;
        final WebExtension mExtension;

        Action(final String title, final Image icon, final Boolean enabled, final String badgeText,
               final Integer badgeTextColor, final Integer badgeBackgroundColor, final WebExtension extension) {
            this.title = title;
            this.icon = icon;
            this.enabled = enabled;
            this.badgeText = badgeText;
            this.badgeTextColor = badgeTextColor;
            this.badgeBackgroundColor = badgeBackgroundColor;
            mExtension = extension;
        }

        /** This action with the unset values taken from the default action. */
        public Action withDefault(final Action defaultValue) {
            return new Action(title != null ? title : defaultValue.title,
                    icon != null ? icon : defaultValue.icon,
                    enabled != null ? enabled : defaultValue.enabled,
                    badgeText != null ? badgeText : defaultValue.badgeText,
                    badgeTextColor != null ? badgeTextColor : defaultValue.badgeTextColor,
                    badgeBackgroundColor != null ? badgeBackgroundColor : defaultValue.badgeBackgroundColor,
                    mExtension);
        }

        /** Clicking the action: the add-on's popup opens through its action delegate. */
        public void click() {
            if (mExtension != null && mExtension.mActionDelegate != null) {
                mExtension.mActionDelegate.onTogglePopup(mExtension, this);
            }
        }
    }

    public interface ActionDelegate {
        default void onBrowserAction(final WebExtension extension, final GeckoSession session, final Action action) {
        }

        default void onPageAction(final WebExtension extension, final GeckoSession session, final Action action) {
        }

        default GeckoResult<GeckoSession> onTogglePopup(final WebExtension extension, final Action action) {
            return null;
        }

        default GeckoResult<GeckoSession> onOpenPopup(final WebExtension extension, final Action action) {
            return null;
        }
    }

    /** What tabs.create asks for. */
    public static class CreateTabDetails {
        public final Boolean active;
        public final String cookieStoreId;
        public final String url;

        protected CreateTabDetails(final Boolean active, final String cookieStoreId, final String url) {
            this.active = active;
            this.cookieStoreId = cookieStoreId;
            this.url = url;
        }
    }

    /** What tabs.update asks for. */
    public static class UpdateTabDetails {
        public final Boolean active;
        public final String url;

        protected UpdateTabDetails(final Boolean active, final String url) {
            this.active = active;
            this.url = url;
        }
    }

    public interface TabDelegate {
        default GeckoResult<GeckoSession> onNewTab(final WebExtension source, final CreateTabDetails createDetails) {
            return null;
        }

        default void onOpenOptionsPage(final WebExtension source) {
        }
    }

    public interface SessionTabDelegate {
        default GeckoResult<AllowOrDeny> onCloseTab(final WebExtension source, final GeckoSession session) {
            return GeckoResult.deny();
        }

        default GeckoResult<AllowOrDeny> onUpdateTab(final WebExtension extension, final GeckoSession session,
                                                     final UpdateTabDetails details) {
            return GeckoResult.deny();
        }
    }

    /** The answer to an add-on's permission prompt. */
    public static class PermissionPromptResponse {
        public final Boolean isPermissionsGranted;
        public final Boolean isPrivateModeGranted;
        public final Boolean isTechnicalAndInteractionDataGranted;

        public PermissionPromptResponse(final Boolean isPermissionsGranted, final Boolean isPrivateModeGranted,
                                        final Boolean isTechnicalAndInteractionDataGranted) {
            this.isPermissionsGranted = isPermissionsGranted;
            this.isPrivateModeGranted = isPrivateModeGranted;
            this.isTechnicalAndInteractionDataGranted = isTechnicalAndInteractionDataGranted;
        }
    }

    /** A download that an add-on asks for through downloads.download. */
    public static class DownloadRequest {
        public final WebRequest request;
        public final int downloadFlags;
        public final String filename;
        public final Integer conflictActionFlag;
        public final boolean saveAs;
        public final boolean allowHttpErrors;

        protected DownloadRequest(final WebRequest request, final int downloadFlags, final String filename,
                                  final Integer conflictActionFlag, final boolean saveAs, final boolean allowHttpErrors) {
            this.request = request;
            this.downloadFlags = downloadFlags;
            this.filename = filename;
            this.conflictActionFlag = conflictActionFlag;
            this.saveAs = saveAs;
            this.allowHttpErrors = allowHttpErrors;
        }
    }

    /** A download the engine tracks for add-ons. */
    public static class Download {
        public final int id;

        protected Download(final int id) {
            this.id = id;
        }

        /** The state of a download that the app reports to add-ons. */
        public interface Info {
        }
    }

    /** The download and its first state, which the app returns for a download request. */
    public static class DownloadInitData {
        public final Download download;
        public final Download.Info initData;

        public DownloadInitData(final Download download, final Download.Info initData) {
            this.download = download;
            this.initData = initData;
        }
    }

    public interface DownloadDelegate {
        default GeckoResult<DownloadInitData> onDownload(final WebExtension source, final DownloadRequest request) {
            return null;
        }
    }

    /** The add-on delegates set for one session. */
    public static class SessionController {
        private final GeckoSession mSession;
        private final Map<String, Map<String, MessageDelegate>> mMessageDelegates = new HashMap<>();
        private final Map<String, ActionDelegate> mActionDelegates = new HashMap<>();
        private final Map<String, SessionTabDelegate> mTabDelegates = new HashMap<>();

        SessionController(final GeckoSession session) {
            mSession = session;
        }

        public void setMessageDelegate(final WebExtension extension, final MessageDelegate delegate, final String nativeApp) {
            Map<String, MessageDelegate> byApp = mMessageDelegates.get(extension.id);
            if (byApp == null) {
                byApp = new HashMap<>();
                mMessageDelegates.put(extension.id, byApp);
            }
            if (delegate == null) {
                byApp.remove(nativeApp);
            } else {
                byApp.put(nativeApp, delegate);
            }
        }

        public MessageDelegate getMessageDelegate(final WebExtension extension, final String nativeApp) {
            final Map<String, MessageDelegate> byApp = mMessageDelegates.get(extension.id);
            return byApp != null ? byApp.get(nativeApp) : null;
        }

        public void setActionDelegate(final WebExtension extension, final ActionDelegate delegate) {
            mActionDelegates.put(extension.id, delegate);
        }

        public ActionDelegate getActionDelegate(final WebExtension extension) {
            return mActionDelegates.get(extension.id);
        }

        public void setTabDelegate(final WebExtension extension, final SessionTabDelegate delegate) {
            mTabDelegates.put(extension.id, delegate);
        }

        public SessionTabDelegate getTabDelegate(final WebExtension extension) {
            return mTabDelegates.get(extension.id);
        }
    }
}
