/*
 * Starts a file download for a GeckoView web response. It shows a long toast saying the file was
 * added to downloads, picks the download directory, and resolves a file name from the response
 * URI, the Content-Disposition value and the user agent. The length, URI, MIME type, directory and
 * name then go to the shared DownloadUtil instance; every input is captured as a final field, so
 * the task can be posted and run later.
 */
package com.norvanex.geckomainbase;

import browser.utils.DownloadUtil;

import org.mozilla.geckoview.WebResponse;

import unnamed.DownloadMediaHelper;
import app.web.FileUtils;
import unnamed.ToastUtils;

public final class DownloadTask implements Runnable {
    public final MainBaseActivity.ExtensionHost.ExtensionDownloadDelegate.DownloadResponseCallback owner;
    public final WebResponse response;
    public final String contentDisposition;
    public final String userAgent;
    public final String mimeType;
    public final long contentLength;

    public DownloadTask(MainBaseActivity.ExtensionHost.ExtensionDownloadDelegate.DownloadResponseCallback owner,
            WebResponse response, String contentDisposition, String userAgent, String mimeType, long contentLength) {
        this.owner = owner;
        this.response = response;
        this.contentDisposition = contentDisposition;
        this.userAgent = userAgent;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
    }

    @Override
    public final void run() {
        MainBaseActivity.ExtensionHost.ExtensionDownloadDelegate delegate = this.owner.outer;
        // The toast is shown before the download is started, so it appears even if
        // startFileDownload later fails.
        ToastUtils.showLongToastRes(delegate.outer.holder.activity, R.string.HomeActivity_addtodownload);
        String dir = DownloadMediaHelper.getDownloadDirectory();
        String name = this.response.uri;
        String disposition = this.contentDisposition;
        String agent = this.userAgent;
        String fileName = FileUtils.resolveFileName(name, disposition, agent);
        DownloadUtil.getInstance(delegate.outer.holder.activity).startFileDownload(this.contentLength, this.response.uri, this.mimeType, dir, fileName, "");
    }
}
