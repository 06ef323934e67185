/*
 * Runnable that first fires the printer's completion callback, when one is set, and then, if
 * shouldDownload is true, hands a file to a stored document location. The file name is guessed
 * from the URL and looked up in FileUtils' clear directory. The target URI is parsed from the
 * MmkvPrefs value stored under DOWNLOADURLv2.
 */
package unnamed;

import app.web.FileUtils;

import android.net.Uri;
import android.webkit.URLUtil;

import java.io.File;

public final class DownloadTask implements Runnable {
    public final PdfPrinter host;
    public final boolean shouldDownload;
    public final String url;

    public DownloadTask(PdfPrinter host, boolean shouldDownload, String url) {
        this.host = host;
        this.shouldDownload = shouldDownload;
        this.url = url;
    }

    @Override
    public final void run() {
        PdfPrinter.PdfDoneCallback callback = this.host.callback;
        if (callback != null) {
            callback.onComplete();
        }

        if (this.shouldDownload) {
            PdfPrinter host = this.host;
            String url = this.url;
            String fileName = URLUtil.guessFileName(url, "", "");

            File f = new File(FileUtils.getClearDir() + "/" + fileName);
            FileUtils.copyFileToDocumentUri(Uri.parse(MmkvPrefs.getString("DOWNLOADURLv2", "")), f, host.context, fileName, null);
        }
    }
}
