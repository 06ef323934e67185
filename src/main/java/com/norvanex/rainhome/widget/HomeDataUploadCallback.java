/*
 * Reports the result of a home data upload with a short toast. Both outcomes are posted to the
 * view's main handler, so the toast is created on that handler's thread whatever thread the API
 * calls back on. The returned HomeData is not used.
 */
package com.norvanex.rainhome.widget;

import android.widget.Toast;

import com.norvanex.rainhome.beans.HomeData;

import unnamed.RainHomeApi;

    class HomeDataUploadCallback implements RainHomeApi.HomeDataCallback {

        HomeDataUploadCallback(final RainHomeView homeView) {
            this.homeView = homeView;
        }

        @Override
        public void onSuccess(final HomeData homeData) {
            RainHomeView.getMainHandler(homeView).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(homeView.getContext(), "上传成功", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onError(final Exception e) {
            RainHomeView.getMainHandler(homeView).post(new Runnable() {
                @Override
                public void run() {
                    // If the exception has no message, the string concatenation shows "null".
                    Toast.makeText(homeView.getContext(), "上传失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        final RainHomeView homeView;
    }
