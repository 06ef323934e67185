/*
 * Applies loaded home data to the RainHomeView. It first posts the hiding of the loading view,
 * then sets the background, the icon style, the search engines and finally the item list, in that
 * order. Any exception during those steps is handed to onError. onError treats the message
 * "pending_sync" as a request to refresh only. Any other error is shown on the handler, and if no
 * items exist yet the loading view is shown again with the error message in its title.
 */
package com.norvanex.rainhome.widget;

import android.text.TextUtils;
import android.view.View;

import com.norvanex.rainhome.beans.HomeData;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.beans.IconConfig;

import java.util.List;

import unnamed.AppSettings;
import utils.DownloadTask;
import app.web.FileUtils;

    class HomeDataLoadCallback implements DownloadTask.HomeDataCallback {

        HomeDataLoadCallback(final RainHomeView homeView) {
            this.homeView = homeView;
        }

        @Override
        public void onSuccess(final HomeData homeData) {
            // The hide is posted before the null check, so the loading view is hidden even when
            // homeData is null.
            RainHomeView.getHandler(homeView).post(new Runnable() {
                @Override
                public void run() {
                    if (RainHomeView.getLoadingView(homeView) != null) {
                        RainHomeView.getLoadingView(homeView).setVisibility(View.GONE);
                    }
                }
            });
            if (homeData == null) {
                return;
            }
            try {
                //get background
                String b = FileUtils.resolveBackground(homeData.getBackgroundv2(), homeData.getBackground());
                RainHomeView.setBackgroundUrl(homeView, b);
                RainHomeView.applyBackground(homeView, b);

                //处理图标配置
                if (homeData.getIconConfig() != null) {
                    IconConfig iconConfig = homeData.getIconConfig();
                    if (iconConfig.getSize() != null) {
                        // A malformed size is not caught here. It goes to the outer catch, which
                        // skips the rest of the setup and calls onError.
                        RainHomeView.setIconSize(homeView, Integer.parseInt(iconConfig.getSize()));
                    }
                    if (iconConfig.getBorderRadius() != null) {
                        try {
                            RainHomeView.setBorderRadius(homeView, Integer.parseInt(iconConfig.getBorderRadius()));
                        } catch (NumberFormatException e) {
                            // Unlike size, a malformed radius falls back to 12, and loading
                            // continues.
                            RainHomeView.setBorderRadius(homeView, 12);
                        }
                    }

                    // The current icon size is saved under "ICONSIZE" even when no size was
                    // supplied, in which case the earlier value is saved.
                    AppSettings.putInt("ICONSIZE", RainHomeView.getIconSize(homeView));
                    if (iconConfig.getTextColor() != null) {
                        RainHomeView.setTextColor(homeView, iconConfig.getTextColor());
                    }
                    // A missing, empty or unparseable opacity becomes 0x5d (93). Parsed values go
                    // through clampOpacity first.
                    if (!TextUtils.isEmpty(iconConfig.getBackgroundOpacity())) {
                        try {
                            RainHomeView.setBgOpacity(homeView, RainHomeView.clampOpacity(homeView, Integer.parseInt(iconConfig.getBackgroundOpacity())));
                        } catch (NumberFormatException e) {
                            RainHomeView.setBgOpacity(homeView, 0x5d);
                        }
                    } else {
                        RainHomeView.setBgOpacity(homeView, 0x5d);
                    }
                }

                // The engines are set whether or not an icon config was present.
                RainHomeView.setEngine(homeView, homeData.getEngine());
                RainHomeView.setSelectedEngine(homeView, homeData.getSelectedengine());

                String str = homeData.getContent();
                // With no content the method returns before setItems, so the current item list is
                // left unchanged.
                if (str == null || str.isEmpty()) {
                    return;
                }
                List<HomeItem> items = RainHomeView.parseContent(homeView, str);
                RainHomeView.setItems(homeView, items);
            } catch (Exception e) {
                onError(e);
            }
        }

        @Override
        public void onError(final Exception e) {
            // A "pending_sync" error only refreshes the view. No error is shown and the loading
            // view is not touched.
            if (e != null && "pending_sync".equals(e.getMessage())) {
                RainHomeView.refreshHomeView(homeView);
                return;
            }
            RainHomeView.getHandler(homeView).post(new Runnable() {
                @Override
                public void run() {
                    RainHomeView.showLoadError(homeView, e);
                }
            });
            // The loading view is shown with the error only when there are no items, so items
            // already on screen stay visible after a failed reload.
            if (RainHomeView.getItems(homeView) == null || RainHomeView.getItems(homeView).size() == 0) {
                RainHomeView.getHandler(homeView).post(new Runnable() {
                    @Override
                    public void run() {
                        if (RainHomeView.getLoadingView(homeView) != null) {
                            RainHomeView.getLoadingView(homeView).setVisibility(View.VISIBLE);
                            RainHomeView.getTitleView(homeView).setText("原子主页加载失败，错误码: " + (e != null ? e.getMessage() : "Unknown"));
                        }
                    }
                });
            }
        }

        final RainHomeView homeView;
    }
