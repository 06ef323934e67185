/*
 * Turns a click on a tab row into a sticky HomeActivityEvent: SELECTPAGE carrying the tab's index,
 * or ADDTAB when the row has no valid position or the index lies past the end of the tab list.
 */
package unnamed;

import app.browser.web.BrowserTab;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class TabClickListener3 implements View.OnClickListener {
    public final TabListAdapter tabManager;
    public final TabListAdapter.TabViewHolder tab;

    public TabClickListener3(final TabListAdapter tabManager, final TabListAdapter.TabViewHolder tabViewHolder) {
        this.tabManager = tabManager;
        this.tab = tabViewHolder;
    }

    @Override
    public final void onClick(final View view) {
        // getAdapterPosition returns -1 when the holder is no longer bound to a position.
        final int position = this.tab.getAdapterPosition();
        final TabListAdapter tabManager = this.tabManager;
        final BrowserTab tab = tabManager.getTab(position);
        int index = position;
        if (tab != null) {
            // The tab's own index in the list wins over the adapter position; if the tab is not
            // found, the position is used.
            final int tabIndex = tabManager.getTabList().indexOf(tab);
            index = position;
            if (tabIndex >= 0) {
                index = tabIndex;
            }
        }
        // For example, with 3 tabs, position 3 and no tab there, the index is 3, which is not
        // below 3, so ADDTAB is posted.
        if (position != -1 && tabManager.getTabList().size() > index) {
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, String.valueOf(index)));
        } else {
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.ADDTAB));
        }
    }
}
