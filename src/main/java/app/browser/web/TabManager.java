/*
 * Declares tab bookkeeping: creation, lookup by index, id or tab, moving, closing by URL, the
 * selected and active tab, and listeners told a selected index. openTab returns void, which leaves
 * the callback as its way to hand back the tab.
 */
package app.browser.web;

import android.app.Activity;

import java.util.List;

/** Abstraction over tab lifecycle and selection. */
public interface TabManager {
    interface TabSelectionCallback {
        void onTabSelected(int index);
    }

    void addListener(TabSelectionCallback listener);

    BrowserTab getTabAt(int index);

    boolean canClose(int index);

    void moveTab(int fromIndex, int toIndex);

    int size();

    int last();

    /**
     * Returns the tab directly, while createTab's result is typed only as Object.
     */
    BrowserTab newTab(Activity context, String url, int flags, BrowserTab.TabCallback callback, boolean flag);

    BrowserTab getTabForId(int id);

    BrowserTab getActiveTab();

    List<BrowserTab> getAllTabs();

    Object createTab(Activity context, String url, int flags, BrowserTab.TabCallback callback, boolean flag);

    void closeTabByUrl(String url);

    int indexOfTab(BrowserTab tab);

    int getSelectedIndex();

    void openTab(Activity context, String url, BrowserTab.TabCallback callback);
}
