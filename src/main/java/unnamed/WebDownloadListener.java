/*
 * Reacts to a WebView download by posting, one second later on the application's handler, a
 * HomeActivityEvent of type TOURL that carries the download URL to the default EventBus.
 */
package unnamed;

import android.webkit.DownloadListener;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import org.greenrobot.eventbus.EventBus;

public final class WebDownloadListener implements DownloadListener {
    public final ContentListener downloadCallback;

    public WebDownloadListener(ContentListener downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Only url is used; the user agent, content disposition, MIME type and content length are not
     * passed on.
     */
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // The page's download address goes to the main screen, which starts the download.
        BaseApplication.getAppContext().getHandler().postDelayed(
                () -> EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, url)), 1000L);
    }
}
