/*
 * Runnable that touches the HostWhitelist singleton and then resets the tab's block-DOM list to an
 * empty string, ignoring any exception it raises.
 */
package com.norvanex.modulewebbase;

import unnamed.HostWhitelist;
import app.browser.web.BrowserTab;

public final class BlockDomClearTask implements Runnable {
    public final BrowserTab webTab;


    public BlockDomClearTask(BrowserTab webTab, String url) {

        this.webTab = webTab;
    }

    @Override
    public void run() {
        try {
            HostWhitelist.getInstance().getClass();
            webTab.setBlockDomList("");
        } catch (Exception ignored) {
        }

    }
}
