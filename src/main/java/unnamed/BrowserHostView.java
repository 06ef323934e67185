/*
 * Declares what a browser host offers its dialogs and helpers: reading and clearing pending input
 * events, status and message display, recording visits, plugin menu and AI help view control, page
 * and URL access, sizing and scrolling, and posting tasks through runOnUiThread. It extends
 * ViewProvider, so one implementing object serves both roles.
 */
package unnamed;

import media.MediaInfo;

import android.view.View;

import browser.view.MViewPage;

import com.norvanex.modulebase.events.UpdateInputEvent;
import com.norvanex.modulerainai.AiHelpView;

import java.util.ArrayList;
import java.util.Map;

public interface BrowserHostView extends ViewProvider {

    ArrayList<UpdateInputEvent> getInputEvents();

    void clearInput();

    ArrayList<UpdateInputEvent> getPendingEvents();

    void setStatus(int id);

    void attachListener(AddIconDialog dialog);
    /**
     * Takes a long id followed by six strings: title, url, referer, date, icon and position.
     */
    void recordVisit(long id, String title, String url, String referer, String date, String icon, String position);
    void showMessage(int message, String arg);

    AiHelpView getAiHelpView();

    void refreshUi();
    View getContentView();

    String getCurrentUrl();

    MViewPage getViewPage();

    void buildPlugMenu(View anchor);
    void setFlags(boolean pluginsEnabled, boolean historyEnabled);
    void hideInput();

    /**
     * The sources map is raw-typed, so its key and value types are not checked.
     */
    void sendRequest(String reason, Map sources, MediaInfo.NavigationSource kind, Object extra);
    void saveEntry(String entry, String id, String iconUrl);
    void putValue(String key, String value);

    void setSize(int dx, int dy);

    String getTitle();

    void handleEvent(DownloadDialog dialog);
    void resetState();

    void runOnUiThread(Runnable task);

    void dismissPlugins();
    void setAiHelpView(View aiHelpView);
    void scrollBy(int dx, int dy);
}
