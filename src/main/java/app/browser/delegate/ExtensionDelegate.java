/*
 * Bridges GeckoView's web extension callbacks to a host UI reached through a weak reference, and
 * keeps a list of extensions with their current toolbar action. Browser and page action updates
 * are cached per extension id, moved to a pool thread, merged with a default and stored in
 * actionList. Each stored update also persists the list size and, when a ready callback is
 * registered, schedules a delayed task that calls onReady on both callbacks. Tab, popup and
 * options requests go to the host, and install and update prompts go to ExtensionPromptDelegate.
 * setHost has to be called before GeckoView delivers any callback, since hostRef is dereferenced
 * without a null check.
 */
package app.browser.delegate;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.geckomainbase.ExtensionPromptDelegate;

import settings.SettingsStore;

import app.browser.web.TabManager;

import custom.TabSessionManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.web.DelayedTask;

import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.Image;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public class ExtensionDelegate implements WebExtension.ActionDelegate, WebExtension.SessionTabDelegate, WebExtension.TabDelegate, WebExtensionController.PromptDelegate, WebExtensionController.DebuggerDelegate {

    /**
     * Optional second listener. It and primaryCallback both receive onReady from the delayed task,
     * and either may stay null.
     */
    public ExtensionCallback secondaryCallback;
    ExtensionCallback primaryCallback;
    /**
     * Created on the application handler after construction, so it is null until that posted
     * runnable runs, and updates arriving earlier do not schedule it.
     */
    private DelayedTask delayedTask;

    /**
     * Only onOpenOptionsPage must be implemented; the other methods default to doing nothing or
     * returning null. A null from getTabForSession makes tab-scoped action updates be dropped.
     */
    public interface ExtensionHost {
        default void setBrowserAction(WebExtension.Action action) {
        }

        default void closeTab(WebExtension extension, TabSession session, int flag) {
        }

        default TabSession createTab(WebExtension.CreateTabDetails createTabDetails, GeckoResult<GeckoSession> result, WebExtension source) {
            return null;
        }

        void onOpenOptionsPage(WebExtension extension);

        default GeckoSession openPopupSession(boolean open, WebExtension extension, WebExtension.Action action) {
            return null;
        }

        default void updateTab(WebExtension.UpdateTabDetails details, GeckoResult<AllowOrDeny> result, WebExtension source) {
        }

        default TabSession getTabForSession(GeckoSession session) {
            return null;
        }

        default TabSession getActiveSession() {
            return null;
        }
    }

    /**
     * Weak, so this delegate does not keep the host alive. Once the host is collected, most
     * callbacks deny, return null or do nothing.
     */
    private WeakReference<ExtensionHost> hostRef;
    private GeckoRuntime runtime;
    private TabManager tabManager;
    private LruCache<Image, Bitmap> iconCache = new LruCache(5);

    /**
     * Pairs an extension with the action last stored for it; actionList holds one entry per
     * extension id.
     */
    public class ExtensionEntry {
        public WebExtension.Action action;
        public WebExtension extension;

        public ExtensionEntry(WebExtension extension, WebExtension.Action action) {
            this.action = action;
            this.extension = extension;
        }

        public WebExtension.Action getAction() {
            return action;
        }

        public WebExtension getExtension() {
            return extension;
        }
    }

    public ExtensionDelegate(GeckoRuntime runtime, TabManager tabManager) {
        this.tabManager = tabManager;
        this.runtime = runtime;
        loadExtensions();
        // The delayed task is created on the application handler rather than inline. Its runnable
        // notifies whichever callbacks are set at the moment it fires, using the 2000 ms delay
        // passed to create.
        BaseApplication.getAppContext().getHandler().post(new Runnable() {
            @Override
            public void run() {
                delayedTask = DelayedTask.create(new Runnable() {
                    @Override
                    public void run() {
                        if (primaryCallback != null) {
                            primaryCallback.onReady();
                        }
                        if (secondaryCallback != null) {
                            secondaryCallback.onReady();
                        }
                    }
                }, 2000);
            }
        });
    }

    /**
     * Changed only inside the synchronized updateAction; being public, it can be read elsewhere
     * without that lock.
     */
    public ArrayList<ExtensionEntry> actionList = new ArrayList<>();

    /**
     * Keeps the first action seen for each extension id, for use as the default in later merges.
     * With a capacity of 100, an evicted id is cached again by its next action.
     */
    private LruCache<String, WebExtension.Action> browserActionCache = new LruCache<>(100);
    private LruCache<String, WebExtension.Action> pageActionCache = new LruCache<>(100);

    /**
     * Runs on a pool thread. A session-scoped action is stored on its tab and only published when
     * that tab is the active one. A global action, with a null session, is published as is,
     * without merging the default.
     */
    private void dispatchAction(WebExtension extension, GeckoSession session, WebExtension.Action action, WebExtension.Action defaultA) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    ExtensionHost host = hostRef.get();
                    if (host != null) {
                        //action.withDefault(defaultA);可以会引发crash,所以
                        WebExtension.Action itemAction = action;
                        if (session != null) {
                            if (host.getTabForSession(session) == null) {
                                return;
                            }
                            // The raw action is stored even on a background tab, while only the
                            // active tab's action is merged and forwarded to updateAction.
                            host.getTabForSession(session).action = action;
                            //不是当前session,不用处理
                            if (host.getActiveSession() == session) {
                                try {
                                    itemAction = action.withDefault(defaultA);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                updateAction(extension, itemAction);
                            }
                        } else {
                            updateAction(extension, itemAction);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a null hostRef before setHost, is logged and that
                    // update is dropped.
                    e.printStackTrace();
                }
            }
        });
    }

    public void installExtension(WebExtension extension) {
    }

    /**
     * The list arrives asynchronously, and each extension in it is passed to installExtension in
     * the controller's order.
     */
    private void loadExtensions() {
        runtime.getWebExtensionController().list().accept(extensions -> {
            for (WebExtension extension : extensions) {
                installExtension(extension);
            }
        });
    }

    public void setHost(ExtensionHost host) {
        hostRef = new WeakReference<>(host);
    }

    public void setSecondaryCallback(ExtensionCallback callback) {
        this.secondaryCallback = callback;

    }

    public void setPrimaryCallback(ExtensionCallback callback) {
        this.primaryCallback = callback;
    }

    /**
     * Synchronized because dispatchAction calls it from pool threads and it changes actionList.
     */
    private synchronized void updateAction(@NonNull WebExtension extension, @Nullable WebExtension.Action action) {
        final ExtensionHost host = hostRef.get();
        if (host == null) {
            return;
        }
        // A null action clears the host's browser action without touching actionList.
        if (action == null) {
            host.setBrowserAction(null);
            return;
        }

        String idA = extension.id;

        // Updates from this one extension id are ignored and never enter actionList.
        if (TextUtils.equals(idA, "extension-owner@mail.example")) {
            return;
        }

        // A linear search by id finds any existing entry, which is removed before the new one is
        // appended. Each id therefore appears once, with the most recently updated last: for [a,
        // b, c], an update for a gives [b, c, a].
        int iFind = -1;
        int len = actionList.size();
        for (int i = 0; i < len; i++) {
            if (TextUtils.equals(idA, actionList.get(i).getExtension().id)) {
                iFind = i;
                break;
            }
        }

        if (iFind != -1) {
            actionList.remove(iFind);
        }
        ExtensionEntry extensionEntry = new ExtensionEntry(extension, action);
        actionList.add(extensionEntry);
        reportCount();
        // Scheduling needs at least one callback set and the task already created.
        if (primaryCallback != null || secondaryCallback != null) {
            if (delayedTask != null) {
                delayedTask.schedule();
            }
        }

        host.setBrowserAction(action);
    }

    private void reportCount() {
        if (actionList != null) {
            int size = actionList.size();
            // Persists the entry count under PLUGMSGCOUNT in SettingsStore each time updateAction
            // changes the list.
            SettingsStore.putInt("PLUGMSGCOUNT", size);
        }
    }

    /**
     * The first action for an id is cached and also serves as its own default, and later ones are
     * merged over that first action. For example, a first A1 dispatches (A1, A1) and a later A2
     * dispatches (A2, A1).
     */
    @Override
    public void onBrowserAction(@NonNull WebExtension extension, @Nullable GeckoSession session, @NonNull WebExtension.Action action) {
        WebExtension.Action actionCache = browserActionCache.get(extension.id);
        if (actionCache == null) {
            browserActionCache.put(extension.id, action);
            dispatchAction(extension, session, action, action);
        } else {
            dispatchAction(extension, session, action, actionCache);
        }
    }

    /**
     * Denies when the host is gone. tabManager must be a TabSessionManager because of the cast,
     * and the close is allowed even when no matching tab is found.
     */
    @Override
    public GeckoResult<AllowOrDeny> onCloseTab(@NonNull WebExtension extension, @NonNull GeckoSession session) {
        ExtensionHost host = this.hostRef.get();
        if (host == null) {
            return GeckoResult.deny();
        } else {

            TabSession tabSession = ((TabSessionManager) tabManager)
                    .findTab(session);
            if (tabSession != null) {
                host.closeTab(extension, tabSession, 0);
            }
            return GeckoResult.allow();
        }
    }

    /**
     * The whole list is fetched again rather than patched.
     */
    @Override
    public void onExtensionListUpdated() {
        loadExtensions();
    }


    /**
     * A new prompt delegate is created for each request.
     */
    @Override
    public GeckoResult<WebExtension.PermissionPromptResponse> onInstallPromptRequest(@NonNull WebExtension extension, @NonNull String[] permissions, @NonNull String[] origins, @NonNull String[] dataCollectionPermissions) {
        return new ExtensionPromptDelegate().onInstallPromptRequest(extension, permissions, origins, dataCollectionPermissions);
    }

    /**
     * The result is handed to the host and returned uncompleted, and it completes only when the
     * host's createTab completes it. Without a host it resolves to null at once.
     */
    @Override
    public GeckoResult<GeckoSession> onNewTab(@NonNull WebExtension extension,
                                              @NonNull WebExtension.CreateTabDetails createTabDetails) {
        ExtensionHost host = this.hostRef.get();
        if (host == null) {
            return GeckoResult.fromValue(null);
        } else {
            final GeckoResult<GeckoSession> result = new GeckoResult<>();
            host.createTab(createTabDetails, result, extension);
            return result;

        }
    }

    @Override
    public void onOpenOptionsPage(@NonNull WebExtension extension) {
        ExtensionHost host = this.hostRef.get();
        if (host != null) {
            host.onOpenOptionsPage(extension);
        }
    }

    @Override
    public GeckoResult<GeckoSession> onOpenPopup(@NonNull WebExtension extension, @NonNull WebExtension.Action action) {
        return openPopup(true, extension, action);
    }

    /**
     * actionCache is read before the put, so the first page action for an id is dispatched with a
     * null default, and later ones use the first cached action.
     */
    @Override
    public void onPageAction(@NonNull WebExtension extension, @Nullable GeckoSession session, @NonNull WebExtension.Action action) {
        WebExtension.Action actionCache = pageActionCache.get(extension.id);
        if (actionCache == null) {
            pageActionCache.put(extension.id, action);
        }
        dispatchAction(extension, session, action, actionCache);
    }

    @Override
    public GeckoResult<GeckoSession> onTogglePopup(@NonNull WebExtension extension, @NonNull WebExtension.Action action) {
        return openPopup(false, extension, action);
    }

    @Override
    public GeckoResult<AllowOrDeny> onUpdatePrompt(@NonNull WebExtension extension, @NonNull String[] newPermissions, @NonNull String[] newOrigins, @NonNull String[] newDcPermissions) {
        return new ExtensionPromptDelegate().onUpdatePrompt(extension, newPermissions, newOrigins, newDcPermissions);
    }

    /**
     * Same pattern as onNewTab: the host completes the returned result, and a missing host denies
     * at once.
     */
    @Override
    public GeckoResult<AllowOrDeny> onUpdateTab(@NonNull WebExtension extension, @NonNull GeckoSession session, @NonNull WebExtension.UpdateTabDetails updateTabDetails) {
        ExtensionHost host = this.hostRef.get();
        if (host == null) {
            return GeckoResult.deny();
        } else {

            final GeckoResult<AllowOrDeny> result = new GeckoResult<>();
            host.updateTab(updateTabDetails, result, extension);
            return result;

        }
    }

    /**
     * Returns null itself, not a GeckoResult holding null, when the host is gone or it gives no
     * popup session. open is true for onOpenPopup and false for onTogglePopup.
     */
    private GeckoResult<GeckoSession> openPopup(boolean open, WebExtension extension, WebExtension.Action action) {
        ExtensionHost host = this.hostRef.get();
        if (host == null) {
            return null;
        }
        GeckoSession session = host.openPopupSession(open, extension, action);
        if (session == null) {
            return null;
        }
        return GeckoResult.fromValue(session);
    }

    /**
     * Notified through the delayed task after action list updates.
     */
    public interface ExtensionCallback {
        void onReady();
    }
}
