package webclient;

import android.graphics.Bitmap;

/**
 * The page's loading callbacks that a page view ({@link FileChooserParams}) reports to; every callback does nothing
 * by default.
 */
public abstract class PageEventListener {

    public void onPageStarted(FileChooserParams view, String url, Bitmap favicon) {
    }

    public void onPageFinished(FileChooserParams view, String url) {
    }

    public void onReceivedError(FileChooserParams view, int errorCode, CharSequence description) {
    }

    /** True lets the page load despite a certificate error. */
    public boolean shouldAllowSslError(FileChooserParams view) {
        return false;
    }
}
