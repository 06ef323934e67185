/*
 * Receives a captured tab bitmap and reposts it to the UI thread as an AiAssistantBitmapTask. It
 * carries the activity, help view, tab and recorded index so that task can check the capture is
 * still current.
 */
package browser.ui.activities;

import android.graphics.Bitmap;

import com.norvanex.modulerainai.AiHelpView;

import app.browser.web.BrowserTab;

class AiAssistantCaptureCallback implements BrowserTab.BitmapCallback {

    final HomeActivity activity;
    final AiHelpView view;
    final int tabIndex;
    final BrowserTab tab;

    AiAssistantCaptureCallback(final HomeActivity host, final AiHelpView helpView, final int index, final BrowserTab browserTab) {
        this.activity = host;
        this.view = helpView;
        this.tabIndex = index;
        this.tab = browserTab;
    }

    @Override
    public void onBitmapCaptured(Bitmap bitmap) {
        activity.runOnUiThread(new AiAssistantBitmapTask(this, bitmap));
    }
}
