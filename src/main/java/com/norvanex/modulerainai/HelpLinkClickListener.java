/*
 * Click handler that opens a fixed help article through ActivityLauncher.openLightApp, using the
 * help view's context.
 */
package com.norvanex.modulerainai;

import android.view.View;

import app.web.ActivityLauncher;

class HelpLinkClickListener implements View.OnClickListener {
    final AiHelpView aiHelpView;

    HelpLinkClickListener(final AiHelpView aiHelpView) {
        this.aiHelpView = aiHelpView;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.openLightApp(this.aiHelpView.getContext(), "https://club.browser.example/index.php/archives/90/");
    }
}
