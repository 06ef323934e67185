/*
 * Declares the main browser screen as tabs and page code see it: toolbar, bars and progress,
 * titles and URLs, adding, switching and removing tabs, downloads, dialogs, toasts and the page
 * container. It extends ui.browser.BrowserView, and four methods carry @Override to match that
 * parent. Two default methods hold the only logic: a download-record overload that forwards with
 * isPrivate false, and loadUrl(url, target), which either posts a new-tab event on EventBus or
 * calls loadPage. Tabs are reached through getTabManager and getCurrentTab.
 */
package app.browser.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.viewpager.widget.ViewPager;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulebase.beans.ReadBean;
import com.norvanex.modulebase.views.GestureLayout;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public interface BrowserView extends ui.browser.BrowserView {
    String getHistoryUrl();

    void hideSearchBar();

    /**
     * The eight-argument form is the one implementations must write; the seven-argument default
     * below forwards to it.
     */
    void saveDownloadRecord(String downloadUrl, String cookies, String userAgent,
                            String contentDisposition, long contentLength, String fileName,
                            String mimeType, boolean isPrivate);

    /** The same record outside private mode. */
    default void saveDownloadRecord(String downloadUrl, String cookies, String userAgent,
                                    String contentDisposition, long contentLength, String fileName,
                                    String mimeType) {
        // For example, saveDownloadRecord(u, c, ua, cd, 1024, "a.zip", "application/zip") becomes
        // the same call with false appended as isPrivate.
        saveDownloadRecord(downloadUrl, cookies, userAgent, contentDisposition, contentLength, fileName, mimeType, false);
    }

    /** Opens url; the target "new" opens it in a new tab. */
    default void loadUrl(String url, String target) {
        // The literal sits on the left, so a null target falls to the else branch instead of
        // throwing; any target other than exactly "new", with matching case, loads in place.
        if ("new".equals(target)) {
            // Posts a TOURLADDTAB HomeActivityEvent carrying the URL on the default EventBus and
            // returns; this method opens no tab itself, so the effect depends on whichever
            // subscriber handles that event.
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.norvanex.modulebase.events.HomeActivityEvent(
                    com.norvanex.modulebase.events.HomeActivityEvent.Type.TOURLADDTAB, url));
        } else {
            // Delegates to the abstract loadPage, so the implementation decides what loading in
            // place means.
            loadPage(url);
        }
    }

    /**
     * Takes the same seven download fields as the default saveDownloadRecord overload, but has no
     * default body.
     */
    void startDownloadRequest(String downloadUrl, String cookies, String userAgent,
                              String contentDisposition, long contentLength, String fileName,
                              String mimeType);

    void attachViewWithTitle(View view, webclient.FullscreenController.ContextMenuData contextMenuData, String title, boolean savePinchCallback);

    void resetScale();

    void updateToolbar();

    void setRefreshing(boolean refreshing);

    void showBookmarks();

    /** The tab switcher. */
    void showTabList();

    void openHistory();

    void openDownloads();

    /** Shows the bottom bar; animate slides it in. */
    void showBottomBar(boolean show, boolean animate);

    void onHomeClicked();

    void setLazy(boolean lazy);

    boolean isTabSelected(int index);

    int getCurrentIndex();

    void setTabTitle(String title);

    Handler getHandler();

    void startTinyScreen(String url);

    void updateNavigation();

    /**
     * data is an untyped Object, so only the implementation fixes its meaning.
     */
    void addTab(BrowserTab tab, boolean isAdditional, boolean positionTab, Object data);


    void startDownload(DownloadV2Bean downloadBean);

    @Override
    void showDownloadDialog(String url, String path, String title);

    Activity getHostActivity();

    void setBarVisibility(int visibility);

    void removeTab(int index);

    int findInPage(String text, ActionCallback callback);

    void scrollToPosition(int position);

    @Override
    void showMessage(String message, int duration);

    String getLastNormalTitle();

    void clearFocusState();

    @Override
    void setToolbarVisible(boolean visible, boolean ignoreState);

    void setScrollOffset(int offsetX, int offsetY);

    void setFullscreen(boolean fullscreen);

    interface ToggleCallback {
        void onChanged(boolean on);
    }

    void attachView(View view, webclient.FullscreenController.ContextMenuData contextMenuData);

    boolean isFullScreen();

    void setHomeUrl(String url);

    void setCustomTitle(String title);

    void setHistoryUrl(String url);

    void sendJsonMessage(JSONObject data, String tag);

    void storeValue(String key, String keyName);

    void setSearchText(String searchText);

    void setDefaultUrl(String url);

    void setTabIndex(int index);

    void setStatusText(String status);

    void setPrivateMode(boolean privateMode);

    String getStringValue(String key);

    void setSearchHint(String searchHint);

    interface ActionCallback {
        void onComplete();
    }

    void setDownloadPath(String downloadPath);

    String getSearchKeyword();

    void reloadTab();

    String getCurrentUrl();

    GestureLayout getGestureLayout();

    void setSnackMessage(String snackMessage);

    void showSettings();

    void loadPage(String url);

    void updateProgress(int progress);

    void setEditInfo(String editInfo, String homeUrl);

    void refreshPage();

    VideoInputHandler getVideoInput();

    void closeAllTabs();

    /**
     * Uses the ValueCallback<Uri[]> type that FileChooser.showFileChooser also takes.
     */
    void setFileChooserCallback(ValueCallback<Uri[]> fileChooserCallback);

    void showDialog(Activity context, String dataList, String listener);

    void showDownloadPrompt(Context context, String dialogTitle, String dialogMessage, String functionName);

    TabManager getTabManager();

    BrowserTab getCurrentTab();

    void replaceTab(BrowserTab tab, String newUrl);

    void showPopup();

    void showToast(String toast);

    void hideKeyboard();

    /**
     * Has no members, so any class can implement it without adding code.
     */
    interface TagHolder {
    }

    Object getWebViewHolder();

    boolean isHomePage();

    Handler getUiHandler();

    String getTabTitle(boolean trimWhitespace);

    void dismissDialogs();

    Object getWebViewContainer();

    void setFlip(int flip);

    ArrayList<ReadBean> getReadList();

    void setHomePageTip(String tip);

    ViewGroup getContentContainer();

    @Override
    ViewPager getViewPager();

    Map getExtraData();

    void updateTitle(String title);

    void updateUrl(String url);

    void setCurrentUrl(String url);

    /** Brings the given tab's page to the front of the page container. */
    void bringToForeground(BrowserTab tab);

    void showHomePage(String url);

    void onUrlLoaded(String url);

    /** Leaves (false) or enters the keyword search page mode of the toolbar. */
    void setSearchMode(boolean searchMode);

    /** The main screen's root, where the top bars and panels are added. */
    android.widget.RelativeLayout getRootLayout();

    /** A page's title arrived, with the page's URL and the URL first requested. */
    void onTitleChanged(String title, String url, String originalUrl);

}
