package unnamed;

import android.webkit.DownloadListener;

import com.norvanex.modulebase.globalvariable.BaseApplication;

public final class WebDownloadListener implements DownloadListener {
    public final DownloadCallback downloadCallback;

    public WebDownloadListener(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        TextHelper.setText(((WebPageController.DownloadHandler) downloadCallback).owner.target, "");
        BaseApplication.getAppContext().getHandler().postDelayed(new DownloadUrlTask(url), 1000L);
    }
}
