package com.norvanex.rainhome.widget;

/** The offline panel's link back to the home view it reconnects. */
public final class OfflinePanelCallback implements OfflinePanel.OfflinePanelCallback {
    public final RainHomeView target;

    public OfflinePanelCallback(RainHomeView target) {
        this.target = target;
    }
}
