/*
 * Applies changes from the home settings dialog to a RainHomeView through the view's static
 * accessors. Each style handler stores one value, sends the full icon style to the adapter if one
 * exists, and then calls refreshHomeView. Wallpaper choices are also persisted at once. An
 * uploaded wallpaper is first shown from the local file on the UI thread while the upload runs,
 * and UploadFileCallback applies the returned URL later.
 */
package com.norvanex.rainhome.widget;

import android.app.Activity;
import android.net.Uri;

import com.norvanex.rainhome.beans.HomeItem;

import home.settings.HomeSettingsDialog;

import unnamed.RainHomeApi;

    class EditListener implements HomeSettingsDialog.SettingsListener {

        EditListener(final RainHomeView homeView) {
            this.homeView = homeView;
        }

        @Override
        public void onOpacityChanged(int opacity) {
            // The view clamps the opacity before it is stored. updateIconStyle always takes all
            // four style values, so every style handler sends the current size, radius, color and
            // opacity again.
            RainHomeView.setBgOpacity(homeView, RainHomeView.clampOpacity(homeView, opacity));
            if (RainHomeView.getAdapter(homeView) != null) {
                RainHomeView.getAdapter(homeView).updateIconStyle(RainHomeView.getIconSize(homeView), RainHomeView.getBorderRadius(homeView), RainHomeView.getTextColor(homeView), RainHomeView.getBgOpacity(homeView));
            }
            RainHomeView.refreshHomeView(homeView);
        }

        @Override
        public void onWallpaperSelected(String selectedOption) {
            // Unlike the style handlers, a wallpaper choice is stored, applied and saved with
            // persistConfig straight away.
            RainHomeView.setBackgroundUrl(homeView, selectedOption);
            RainHomeView.applyBackground(homeView, selectedOption);
            RainHomeView.persistConfig(homeView);
            RainHomeView.refreshHomeView(homeView);
        }

        @Override
        public void onColorChanged(String newText) {
            RainHomeView.setTextColor(homeView, newText);
            if (RainHomeView.getAdapter(homeView) != null) {
                RainHomeView.getAdapter(homeView).updateIconStyle(RainHomeView.getIconSize(homeView), RainHomeView.getBorderRadius(homeView), RainHomeView.getTextColor(homeView), RainHomeView.getBgOpacity(homeView));
            }
            RainHomeView.refreshHomeView(homeView);
        }

        @Override
        public void onOrganizeItemRemoved(HomeItem item) {
            // List.remove matches by equals first. If nothing is equal, the first item with the
            // same non-null title is removed by its index, and the early return skips
            // refreshHomeView. If neither kind of match is found, only the refresh runs.
            if (!RainHomeView.getItems(homeView).remove(item)) {
                for (int i = 0; i < RainHomeView.getItems(homeView).size(); i++) {
                    HomeItem item2 = RainHomeView.getItems(homeView).get(i);
                    if (item2.getTitle() != null && item2.getTitle().equals(item.getTitle())) {
                        RainHomeView.getItems(homeView).remove(i);
                        RainHomeView.getAdapter(homeView).notifyItemRemoved(i);
                        return;
                    }
                }
            } else {
                RainHomeView.getAdapter(homeView).notifyDataSetChanged();
            }
            RainHomeView.refreshHomeView(homeView);
        }

        @Override
        public void onRadiusChanged(int radius) {
            RainHomeView.setBorderRadius(homeView, radius);
            if (RainHomeView.getAdapter(homeView) != null) {
                RainHomeView.getAdapter(homeView).updateIconStyle(RainHomeView.getIconSize(homeView), RainHomeView.getBorderRadius(homeView), RainHomeView.getTextColor(homeView), RainHomeView.getBgOpacity(homeView));
            }
            RainHomeView.refreshHomeView(homeView);
        }

        @Override
        public void onIconSizeChanged(int iconSize) {
            RainHomeView.setIconSize(homeView, iconSize);
            // refreshIconSize runs before the adapter update, so the view's own sizing already
            // uses the new value when the icons are restyled.
            RainHomeView.refreshIconSize(homeView);
            if (RainHomeView.getAdapter(homeView) != null) {
                RainHomeView.getAdapter(homeView).updateIconStyle(RainHomeView.getIconSize(homeView), RainHomeView.getBorderRadius(homeView), RainHomeView.getTextColor(homeView), RainHomeView.getBgOpacity(homeView));
            }
            RainHomeView.refreshHomeView(homeView);
        }

        @Override
        public void onComponentAdded(HomeItem page) {
            // A null from createHomeItem means nothing is added and no refresh is done.
            HomeItem homeItem = RainHomeView.createHomeItem(homeView, page);
            if (homeItem == null) {
                return;
            }
            RainHomeView.getItems(homeView).add(homeItem);
            if (RainHomeView.getAdapter(homeView) != null) {
                // The new item is appended, so its index is size - 1. For example, after the add
                // brings the list to 5 items, item 4 is reported as inserted.
                RainHomeView.getAdapter(homeView).notifyItemInserted(RainHomeView.getItems(homeView).size() - 1);
            }
            RainHomeView.refreshHomeView(homeView);
        }

        @Override
        public void onWallpaperUploaded(Uri uri) {
            // The cast assumes the view's context is an Activity, and it throws ClassCastException
            // otherwise.
            Activity homeActivity = (Activity) homeView.getContext();
            // LoadFileTask shows the picked file locally on the UI thread while the upload below
            // runs. Once the upload succeeds, UploadFileCallback applies the server URL.
            homeActivity.runOnUiThread(new LoadFileTask(this, uri));
            //upload uri
            RainHomeApi.uploadImage(uri,
                    RainHomeView.getServerUrl(homeView), RainHomeView.getAppKey(homeView), new UploadFileCallback(this, uri));
        }

        final RainHomeView homeView;
    }
