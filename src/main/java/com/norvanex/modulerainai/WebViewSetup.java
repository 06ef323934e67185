/*
 * Prepares the help view's main tab once it has been created. Zoom is disabled where supported,
 * the content is made transparent and added to fill AiHelpView, and then AiWebViewClient and
 * AiChromeClient are attached. Both clients receive this object as their way back to the help
 * view.
 */
package com.norvanex.modulerainai;

import android.widget.FrameLayout;

import app.prefs.events.FullScreenController;

class WebViewSetup implements FullScreenController.PreviewLoadListener {
    final AiHelpView aiHelpView;

    WebViewSetup(final AiHelpView aiHelpView) {
        this.aiHelpView = aiHelpView;
    }

    @Override
    public void onCreated(FullScreenController tab) {
        long startTime = System.currentTimeMillis();
        long startTime2 = System.currentTimeMillis();
        try {
            tab.getWebSettings().setSupportZoom(false);
        } catch (Exception ignored) {
        }
        // Color 0 is fully transparent, so the help view's own background shows behind the page.
        tab.getContentView().setBackgroundColor(0);
        FrameLayout.LayoutParams layoutParams = AiHelpView.createFillLayoutParams(this.aiHelpView);
        // Added without an index, so it goes on top of existing children, whereas preload tabs go
        // in at index 0 beneath it.
        this.aiHelpView.addView(tab.getContentView(), layoutParams);
        long endTime = System.currentTimeMillis();
        long endTime2 = System.currentTimeMillis();
        tab.setWebViewClient(new AiWebViewClient(this));
        long endTime3 = System.currentTimeMillis();
        tab.setChromeClient(new AiChromeClient(this));
    }
}
