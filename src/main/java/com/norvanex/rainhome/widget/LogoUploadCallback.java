/*
 * Handles the result of uploading a logo for one HomeItem. Both outcomes are posted to the view's
 * handler. On success the returned URL is stored as the item's logo source, the adapter and the
 * view are refreshed, and the tip dialog is dismissed. On failure the dialog is dismissed and a
 * toast shows the message.
 */
package com.norvanex.rainhome.widget;

import android.widget.Toast;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.beans.HomeItemExtra;

import unnamed.RainHomeApi;

    class LogoUploadCallback implements RainHomeApi.UploadCallback {
        final RainHomeView homeView;
        final HomeItem item;

        LogoUploadCallback(final RainHomeView homeView, final HomeItem item) {
            this.homeView = homeView;
            this.item = item;
        }

        @Override
        public void onSuccess(final String logoUrl) {
            RainHomeView.getHandler(homeView).post(new Runnable() {
                @Override
                public void run() {
                    // The extra is created on demand, so setLogoSrc is never called on a null
                    // extra.
                    if (item.getExtra() == null) {
                        item.setExtra(new HomeItemExtra());
                    }
                    item.getExtra().setLogoSrc(logoUrl);
                    if (RainHomeView.getAdapter(homeView) != null) {
                        // notifyDataSetChanged is used because this callback does not know the
                        // item's position.
                        RainHomeView.getAdapter(homeView).notifyDataSetChanged();
                    }
                    TipDialog.dismiss();
                    RainHomeView.refreshHomeView(homeView);
                }
            });
        }

        @Override
        public void onError(final Exception e) {
            RainHomeView.getHandler(homeView).post(new Runnable() {
                @Override
                public void run() {
                    TipDialog.dismiss();
                    Toast.makeText(homeView.getContext(), "Upload Failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
