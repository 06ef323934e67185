package unnamed;

import app.prefs.events.TabManager2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulebase.beans.ReadBean;
import com.norvanex.modulebase.views.GestureLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Contract a browser page or tab uses to reach its host for tabs, menus, downloads, fullscreen
 * views and navigation. It extends PlayerHost, so implementers must also meet that contract.
 */
public interface BrowserBridge extends PlayerHost {
    /** Text was shared into the app from another package (HomeTabController). */
    default void onSharedTextReceived() {
    }

    /**
     * Arguments are positional: the count comes first, then title, url, user agent, method and
     * MIME type.
     */
    void onDownloadStart(long adBlockCount, String title, String url, String userAgent, String method, String mimeType);

    void loadData(Context context, String url, String data, String encoding);

    app.browser.web.BrowserTab getCurrentTab();

    GestureLayout getGestureLayout();

    /** True while pinches on the page are ignored (a full-screen view is shown). */
    boolean isScaleDisabled();

    RelativeLayout getRootLayout();

    /** Where the pages are shown (dialogs in pad mode anchor to it). */
    android.view.ViewGroup getContentContainer();

    void runOnUiThread(Runnable action);

    void buildPlugMenu(View view);

    boolean isInBackground();

    /** A page starts loading at url in a tab. */
    void onUrlChanged(String url);

    void onPageLoadFinish(String url);

    void refreshTabs();

    void setMode(int mode);

    void toggleMode(boolean on);

    void updateViews();

    void showMenu();

    void hideMenu();

    String getSelectText();

    Handler getHandler();

    TabManager2 getTabManager();

    /** The web player's queued input events, kept per tab key while a search view covers the tab. */
    java.util.Map<String, java.util.ArrayList<com.norvanex.modulebase.events.UpdateInputEvent>> getInputEventsByTab();

    void setThemeColor(int color);

    void onKey(String key);

    HashMap getExtras();

    /**
     * The noCookie and privacy flags are separate, so callers set each one themselves.
     */
    void addTab(WebTab tab, boolean noCookie, boolean privacy, Object historyHandler);

    void search(String query);

    void loadUrl(WebTab tab, String newUrl);

    void showMessage(String text);

    Handler getUiHandler();

    void showCustomView(View view, WebChromeClient2.CustomViewCallback callback);

    void hideCustomView();

    void exitFullscreen();

    void applyStyle(String style);

    void setCanGoBack(boolean canBack);

    void openApp(String appName);

    void setProgress(int progress);

    void setPanelState(int v);

    void setSafeBrowsing(boolean isSafeBrowsing);

    /**
     * The callback receives the chosen file URIs as an array.
     */
    void openFileChooser(ValueCallback<Uri[]> valueCallback);

    void closeDialogs();

    String getCurrentUrl();

    String getCurrentTitle();

    void invokeCallback(String callbackId);

    void goHome();

    boolean isActive();

    void reload();

    void stopLoading();

    int getTabCount();

    boolean handleRequest(int requestCode);

    boolean isFullscreen();

    /** A request of a page that may be media, handed to the sniffer's queue. */
    void addSniffResource(String url, java.util.Map<String, String> headers, media.MediaInfo.NavigationSource kind, String pageUrl);

    void goBack();

    PageController getPageController();

    Object getHistoryHandler();

    /**
     * Like showCustomView, but it also carries the page url and whether the request came from a
     * subframe.
     */
    void showCustomViewForUrl(View view, WebChromeClient2.CustomViewCallback callback, String url,
                    boolean isSubFrame);

    String resolveUrl(String url);

    void openGate(String gate);

    void onMessage(String incomeMsg, String html);

    void goForward();

    void openNewTab();

    void handleJson(JSONObject js);

    void closeCurrentTab();

    int findTab(String s);

    void startDownload(DownloadV2Bean downloadV2Bean);

    /** The download dialog now shown over this host (DownloadDialog.getInstance); hosts keep no list of it yet. */
    default void handleEvent(DownloadDialog dialog) {
    }

    String getLastNormalTitle();

    ArrayList<ReadBean> getReadList();

    void openUrl(String str);

    void openInNewTab(String url, String tag);

    /**
     * Shows the count of new subscription items on the host's own badge; false when the host has
     * none, so the caller shows its floating badge instead.
     */
    default boolean updateSubscribeBadge(int count) {
        return false;
    }

    Object getState();

    void selectTab(int num);

    void onFilesPicked(String pickFilesResult);

    void showHtml(String html);

    void setItems(ArrayList arrayListe);

    void setIndex(int index);

    void showTabList();

    void openInActivity(Activity activity, String url, String title);

    void copyText(String text);

    void updateTitle(String title);

    void setLoading(boolean loading);

    /**
     * Empty nested interfaces with no members.
     */
    interface Callback2{}
    interface Listener{}

    void share(Context context, String title, String text, String url);

    void updateProgress(int progress);

    void updateTabTitle(app.browser.web.BrowserTab tab, String title);

    void onTitleReceived(String title, String url, String originalUrl);

    void showSubscribeEntry();

    void hideSubscribeEntry();
}
