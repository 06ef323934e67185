/*
 * Runs on the UI thread after a tab capture and hands the bitmap to the AI help view.
 */
package browser.ui.activities;

import android.graphics.Bitmap;

class AiAssistantBitmapTask implements Runnable {

    final AiAssistantCaptureCallback callback;
    final Bitmap bitmap;

    AiAssistantBitmapTask(final AiAssistantCaptureCallback captureCallback, final Bitmap image) {
        this.callback = captureCallback;
        this.bitmap = image;
    }

    @Override
    public void run() {
        // The bitmap is dropped if the activity's help view was replaced, or if getTabCount() no
        // longer equals the value recorded at capture time.
        if (callback.activity.aiHelpView == callback.view && callback.activity.getTabCount() == callback.tabIndex) {
            callback.view.showAiAssistant(bitmap, callback.tab);
        }
    }
}
