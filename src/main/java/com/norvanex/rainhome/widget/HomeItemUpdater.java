/*
 * Applies changes to a RainHomeView through its static accessors. Adding an item appends a copy to
 * the view's list, and a text color change pushes the full icon config to the adapter; both paths
 * then ask the view to upload.
 */
package com.norvanex.rainhome.widget;

import com.norvanex.rainhome.beans.HomeItem;

public final class HomeItemUpdater {
    public final RainHomeView homeView;

    public HomeItemUpdater(RainHomeView homeView) { this.homeView = homeView; }

    public final void addHomeItem(HomeItem homeItem) {
        HomeItem invokeCopyHomeItem =
                RainHomeView.invokeCopyHomeItem(homeView, homeItem);
        // A null copy stops everything: nothing is added, notified or uploaded.
        if (invokeCopyHomeItem == null) {
            return;
        }
        RainHomeView.getDataList(homeView).add(invokeCopyHomeItem);
        // A null adapter only skips the notification; the item is still in the list and the upload
        // still runs.
        if (RainHomeView.getAdapter(homeView) != null) {
            // one item inserted at the end of the list
            RainHomeView.getAdapter(homeView)
                    .notifyItemRangeInserted(RainHomeView.getDataList(homeView).size() - 1, 1);
        }
        RainHomeView.requestUpload(homeView);
    }

    public final void refreshWithText(String color) {
        RainHomeView.setIconTextColor(homeView, color);
        if (RainHomeView.getAdapter(homeView) != null) {
            // Reads the color back after setting it and passes it with the current size, radius
            // and opacity, so only the color changes in the adapter.
            RainHomeView.getAdapter(homeView)
                    .updateConfig(
                            RainHomeView.getIconTextColor(homeView),
                            RainHomeView.getCurrentIconSize(homeView),
                            RainHomeView.getCurrentIconRadius(homeView),
                            RainHomeView.getCurrentOuterBackgroundOpacity(homeView));
        }
        RainHomeView.requestUpload(homeView);
    }
}
