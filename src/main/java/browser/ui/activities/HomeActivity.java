package browser.ui.activities;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.view.View;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebExtension;

import app.browser.web.BrowserView;
import app.prefs.events.TabManager2;
import unnamed.HomeStartupRunnable;
import unnamed.HomeTabController;
import unnamed.MemoryRecycleReceiver;
import unnamed.SniffedResource;
import unnamed.StartupIntentTask;
import unnamed.StartupTask2;

/**
 * The main browser screen. It starts the launch work (StartupTask2, StartupIntentTask,
 * HomeStartupRunnable), owns the tab controller and the memory-recycle receiver, and handles the
 * main handler's page messages.
 * Abstract: the engine hooks are implemented by MainBaseActivity, the only screen built on it.
 * DRAFT (not compiled yet: MuctiFuncBaseActivity's chain is out of the build).
 */
public abstract class HomeActivity extends MuctiFuncBaseActivity implements BrowserView {
    /** Media found on pages, waiting for the resource list. */
    public static final LinkedBlockingQueue<SniffedResource> sniffQueue = new LinkedBlockingQueue<>();
    /** Actions queued before the page was ready. */
    public static final LinkedBlockingQueue<Object> pendingQueue = new LinkedBlockingQueue<>();
    public static final LinkedBlockingQueue<Object> eventQueue = new LinkedBlockingQueue<>();
    /** elapsedRealtime of the last memory recycle, 0 before the first. */
    public static long lastRecycleTime = 0L;

    public String homeUrl = "file:///android_asset/pages/homepage.html";
    public boolean startupHandled = false;
    public Runnable startupRunnable;
    public TabManager2 tabs;
    private HomeTabController tabController;

    /** Context-menu entries the extensions added, one tree per extension site. */
    public java.util.ArrayList<unnamed.PlugMenuItem> plugMenuItems;
    /** The video player shown over the page in full screen. */
    public browser.view.CustomFullPlayerView fullPlayerView;
    public View customView;
    public boolean fullscreenMode;
    public boolean systemFullscreen;
    public boolean exitPending;
    public boolean gestureLock;
    /** Window brightness before full screen; -99 while none is saved. */
    public float savedBrightness = -99.0F;
    public int savedBottomPadding;
    /** Script to run on the current page once it is shown. */
    public String pendingJs;
    public String selectedText;
    public boolean contextMenuBlocked;
    public boolean stopping;
    public boolean settleEnabled;
    private MemoryRecycleReceiver recycleReceiver;

    /** Callback of closeOverlay: runs once the overlay has closed. */
    public interface OnCloseListener {
        void finish();
    }

    public interface FinishListener {
        void finish();
    }

    public interface HomeActivityCallback {
        void onPlayClick();
    }

    public interface HangResultCallback {
        void onResult(String result);
    }

    public interface ResponseListener {
        void onResult(String result);
    }

    public interface ExtensionInstallCallback {
        void onInstalled(org.mozilla.geckoview.WebExtension extension);
    }

    public interface EditCallBack {
        void onEditEnd();
    }

    public interface SettleLoader {
        void onLoaded(String json);
    }

    public static final class NativeLibsLoader {
        public interface ReadyCallback {
            void onComplete();
        }
    }

    public static final class RefreshCallback {
        public final HomeActivity homeActivity;

        public RefreshCallback(HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }
    }

    public static final class TitleCallback {
        public final HomeActivity homeActivity;

        public TitleCallback(HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }
    }

    public static final class FindCallback {
        public final HomeActivity homeActivity;

        public FindCallback(HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }

        public static final class FindTask {
            public final FindCallback outer;

            public FindTask(FindCallback outer) {
                this.outer = outer;
            }
        }
    }

    public static final class SearchCallback {
        public static final class EngineMenuTask {
            public final String query;

            public EngineMenuTask(String query) {
                this.query = query;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.norvanex.modulemain.R.layout.activity_main_home);
        tabController = new HomeTabController(this);
        startupRunnable = new StartupTask2(this);
        new Thread(new StartupIntentTask(this)).start();
        new Thread(new HomeStartupRunnable(this)).start();
        recycleReceiver = new MemoryRecycleReceiver(this);
        IntentFilter filter = new IntentFilter("itgsa.intent.action.TRIM");
        filter.addAction("itgsa.intent.action.KILL");
        registerReceiver(recycleReceiver, filter);
    }

    @Override
    public void onDestroy() {
        if (recycleReceiver != null) unregisterReceiver(recycleReceiver);
        super.onDestroy();
    }

    // Engine hooks: MainBaseActivity (the GeckoView screen) implements them.
    public abstract void setExtensionTabActive(boolean active);

    public abstract void installCrxFromUrl(String url);

    public abstract void addPlugContextMenu(String siteWhenClick, JSONObject jsonObject) throws Exception;

    public abstract void applyFontSettings();

    public abstract void loadInBackgroundSession(String url);

    public abstract void showContextMenu(String url, int x, int y, String title, int dialogTheme);

    public abstract void onFullscreenBackPressed();

    public abstract void showExtensionList();

    public abstract void restoreFirefoxLogin();

    public abstract void initGecko(SplashHelper.FinishCallback callback);

    public abstract TabSession getCurrentTabSession();

    public abstract void runPageScript(String js);

    public abstract void checkExtensions();

    public abstract void refreshExtensions();

    public abstract Object getExtensionDelegate();

    public abstract void openTranslate(String url);

    public abstract void exitApp();

    public abstract void showPlugPanel();

    public abstract void toggleIncognito();

    public abstract void removeExtensionMenus(String s);

    public abstract Object getGeckoRuntime();

    public abstract void closeExtensionTab(WebExtension extension, TabSession session, int retry);

    public abstract void showZoomPanel();

    public abstract void autoOpenPlugMenu();

    public abstract void loadSelectionExtensions();

    public abstract void toggleForceZoom();

    public abstract TabSession getSession();

    public abstract void onBrowserAction(WebExtension.Action action);

    public abstract GeckoSession openActionPopup(WebExtension extension, WebExtension.Action action);

    public abstract void initGeckoRuntime(boolean immediately);

    public abstract void updateActionIcon();

    public abstract void onOpenOptionsPage(WebExtension extension);

    public abstract void onUpdateTab(WebExtension.UpdateTabDetails details, GeckoResult<AllowOrDeny> result, WebExtension extension);

    public abstract boolean isFullscreen();

    public abstract void showPlugGuideOrPanel();

    public abstract void onNewTab(WebExtension.CreateTabDetails tabDetails, GeckoResult tabResult, WebExtension sourceExt);

    public abstract void showAccountServiceMenu();

    public abstract void initExtensionDelegate();

    public HomeTabController getTabController() {
        return tabController;
    }

    @Override
    public app.browser.web.TabManager getTabManager() {
        return tabManager;
    }

    @Override
    public app.browser.web.BrowserTab getCurrentTab() {
        return currentTab;
    }

    @Override
    public int getCurrentIndex() {
        return tabManager.getSelectedIndex();
    }

    @Override
    public boolean isTabSelected(int index) {
        return index == getCurrentIndex();
    }

    @Override
    public android.os.Handler getHandler() {
        return uiHandler;
    }

    @Override
    public android.os.Handler getUiHandler() {
        return uiHandler;
    }

    @Override
    public String getCurrentUrl() {
        return currentTab == null ? null : currentTab.getUrl();
    }

    @Override
    public com.norvanex.modulebase.views.GestureLayout getGestureLayout() {
        return gestureLayout;
    }

    @Override
    public void hideKeyboard() {
        app.web.DensityUtil.hideKeyboard(this);
    }

    /** Answers the system's recycle request on its binder: type, id, result code, message. */
    public static void sendRecycleResult(IBinder callback, int type, int notifyId, int resultCode, String message) {
        if (callback == null) return;
        Parcel data = Parcel.obtain();
        try {
            data.writeInt(type);
            data.writeInt(notifyId);
            data.writeInt(resultCode);
            data.writeString(message);
            callback.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            data.recycle();
        }
    }

    public static void updateViewState(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void applyAnimatedValue(Integer value, View target) {
        target.getLayoutParams().height = value;
        target.requestLayout();
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // TODO codes 55 (page/url update), 59 (context menu), 49/50 (ResideUtil auto scroll)
    }
}
