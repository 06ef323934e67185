package com.norvanex.rainhome.widget;

import com.norvanex.rainhome.beans.HomeItem;

public final class HomeItemUpdater {
    private final RainHomeView rainHomeView;

    public HomeItemUpdater(RainHomeView rainHomeView) { this.rainHomeView = rainHomeView; }

    public final void addHomeItem(HomeItem homeItem) {
        HomeItem invokeCopyHomeItem =
                RainHomeView.invokeCopyHomeItem(rainHomeView, homeItem);
        // A null copy stops here: nothing is added, notified or uploaded.
        if (invokeCopyHomeItem == null) {
            return;
        }
        RainHomeView.getDataList(rainHomeView).add(invokeCopyHomeItem);
        // The list grows even with no adapter; only the insert notification is skipped.
        if (RainHomeView.getAdapter(rainHomeView) != null) {
            // one item inserted at the end of the list
            RainHomeView.getAdapter(rainHomeView)
                    .a_4.e(RainHomeView.getDataList(rainHomeView).size() - 1, 1);
        }
        RainHomeView.triggerUpload(rainHomeView);
    }

    public final void refreshWithText(String str) {
        // Stored first so updateConfig below reads the new color.
        RainHomeView.setIconTextColor(rainHomeView, str);
        if (RainHomeView.getAdapter(rainHomeView) != null) {
            RainHomeView.getAdapter(rainHomeView)
                    .updateConfig(
                            RainHomeView.getIconTextColor(rainHomeView),
                            RainHomeView.getCurrentIconSize(rainHomeView),
                            RainHomeView.getCurrentIconRadius(rainHomeView),
                            RainHomeView.getCurrentOuterBackgroundOpacity(rainHomeView));
        }
        // Upload follows every change, with or without an adapter.
        RainHomeView.triggerUpload(rainHomeView);
    }
}
