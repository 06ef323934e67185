/*
 * Prepares a preload tab once it has been created. Zoom is turned off, the tab's content view is
 * inserted hidden at the back of the help view, and LoadStateClient and TitleChromeClient are
 * attached for this tab before the stored URL is opened.
 */
package com.norvanex.modulerainai;

import android.view.View;
import android.widget.FrameLayout;

import app.prefs.events.FullScreenController;

class TabLoadCallback implements FullScreenController.PreviewLoadListener {
    final AiHelpView aiHelpView;
    final String url;

    TabLoadCallback(final AiHelpView aiHelpView, final String url) {
        this.aiHelpView = aiHelpView;
        this.url = url;
    }

    @Override
    public void onCreated(FullScreenController tab) {
        try {
            tab.getWebSettings().setSupportZoom(false);
        } catch (Exception ignored) {
        }
        FrameLayout.LayoutParams layoutParams = AiHelpView.createFillLayoutParams(this.aiHelpView);
        // The tab loads hidden beneath the current content
        View view = tab.getContentView();
        view.setVisibility(View.INVISIBLE);
        this.aiHelpView.addView(view,0,layoutParams);
        tab.setWebViewClient(new LoadStateClient(this, tab));
        tab.setChromeClient(new TitleChromeClient(this, tab));
        // Opened last, so both clients are in place before the first page events arrive.
        tab.openUrl(url);
    }
}
