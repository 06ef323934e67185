/*
 * Copies a page title into the help view's title text. This happens only when the title view
 * exists, this tab is the one currently visible and the title is not empty, so a background
 * preload tab or a blank title cannot overwrite the title already shown.
 */
package com.norvanex.modulerainai;

import android.text.TextUtils;

import app.prefs.events.FullScreenController;

import webclient.FileChooserParams;
import webclient.FullscreenController;

class TitleChromeClient extends FullscreenController {
    final TabLoadCallback tabLoadCallback;
    final FullScreenController controller;

    TitleChromeClient(final TabLoadCallback $this, final FullScreenController tab) {
        super();
        this.tabLoadCallback = $this;
        this.controller = tab;
    }

    @Override
    public void onReceivedTitle(FileChooserParams tab, String title) {
        super.onReceivedTitle(tab, title);
        if (AiHelpView.getTitleView(this.tabLoadCallback.aiHelpView) != null && AiHelpView.getVisibleTab(this.tabLoadCallback.aiHelpView) == controller) {
            if (!TextUtils.isEmpty(title)) {
                AiHelpView.getTitleView(this.tabLoadCallback.aiHelpView).setText(title);
            }
        }
    }
}
