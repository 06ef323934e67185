/*
 * Declares what a browser screen's view has to offer to the code that drives it. That covers tab,
 * bookmark and plug-in menu UI; toolbar, keyboard and progress control; page loading, reloading
 * and cache clearing; and download, message and device-info dialogs. It also exposes the current
 * URL, the ViewPager, header and footer views, and the recorded input events. It extends BaseView,
 * and runOnUiThread lets callers hand work to the UI thread.
 */
package ui.browser;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.norvanex.modulebase.events.UpdateInputEvent;

import java.util.ArrayList;
import java.util.Map;

import base.BaseView;
import media.MediaInfo;

public interface BrowserView extends BaseView {

    void handleJsMessage(JSFromNetBean message);

    void showBookmarks();
    void closeAllTabs();
    void buildPlugMenu(View btnSettings);

    void showDownloadDialog(String originalUrl, String fileName, String description);

    void setToolbarVisible(boolean visible, boolean auto);
    void hideKeyboard();

    void showMessage(String message, int duration);

    void setProgress(int visibility);

    void setAiHelpView(View v);

    void onWebMessage(String type, String url);

    boolean canGoBack2();

    void onDataReceived(Object object);

    void hideToolbar();

    void reloadPage();

    void refreshPage();

    void clearCache2();

    void onResize(int w, int h);

    ViewPager getViewPager();
    void showDeviceInfo(String title, String deviceId, String avatar, String deviceName, long lastOnline,
               String vRegion, String vEthernet, boolean isCurrentDevice);

    void onTabChanged(int closedPos, int toClosePos);

    void onDataUpdated(Object object);
    ArrayList<UpdateInputEvent> getInputEvents();
    ArrayList<UpdateInputEvent> getUpdateInputEvents();

    String getCurrentUrl();



    void runOnUiThread(Runnable runnable);

    View getHeaderView();
    View getFooterView();
    String getTitleText();

    void loadUrlWithHeaders(String url, boolean clearHistory, Map<String, String> extraHeaders, MediaInfo.NavigationSource doneSet, Object processId);
}
