package unnamed;

import app.browser.web.BrowserTab;

/**
 * Actions of a tab card's menu: close the tabs before or after it, or open its page again in a new
 * tab.
 */
public final class TabMenuCallback implements TabCardMenu.TabMenuListener {
    public final TabListAdapter adapter;
    public final BrowserTab tab;

    public TabMenuCallback(TabListAdapter adapter, BrowserTab tab) {
        this.adapter = adapter;
        this.tab = tab;
    }

    @Override
    public final void onCloseAbove() {
        TabListAdapter.closeTabsSide(this.adapter, this.tab, true);
    }

    @Override
    public final void onCloseBelow() {
        TabListAdapter.closeTabsSide(this.adapter, this.tab, false);
    }

    @Override
    public final void onDuplicate() {
        ((BrowserBridge) this.adapter.context).openInNewTab(this.tab.getUrl(), "");
        this.adapter.changeListener.onResult(this.adapter.activeIndex);
    }
}
