package com.norvanex.modulewebbase;

import unnamed.HostWhitelist;
import unnamed.WebTabView;

public final class BlockDomClearTask implements Runnable {
    public final WebTabView webTab;


    public BlockDomClearTask(WebTabView webTab, String url) {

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
