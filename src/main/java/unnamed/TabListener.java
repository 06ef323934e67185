/*
 * Receives browser tab events: updates with navigation state and index, activation, and pinning
 * changes.
 */
package unnamed;

import app.browser.web.BrowserTab;

public interface TabListener {
    void onTabUpdated(BrowserTab tab, boolean hasNavigation, int index);

    void onTabActivated(BrowserTab tab, boolean switched);

    void onTabPinned(BrowserTab tab, boolean pinned);
}
