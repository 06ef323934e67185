/*
 * Runs in order: it writes the stream to the download directory, inserts a completed download
 * record, and then posts DismissDialogTask to the application handler. So the badge update and
 * dialog close happen only after the record exists. The callback supplies the base name, url and
 * web view that every step reads.
 */
package custom;

import app.browse.DownloadDao;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.utils.DownloadDirs;
import com.norvanex.modulefunc.utils.PicDownloader;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.web.FileUtils;

// 将 PDF 数据保存到下载目录并写入下载记录
class PdfSaveTask implements Runnable {
    final YjWebView.PdfExportCallback outer;
    final InputStream stream;

    PdfSaveTask(final YjWebView.PdfExportCallback outer, final InputStream stream) {
        this.outer = outer;
        this.stream = stream;
    }

    @Override
    public void run() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-HH-mm-ss-SSS");
        Date date = new Date(System.currentTimeMillis());
        // The name is built from baseName plus month-day-hour-minute-second-millisecond, e.g.
        // "page_03-14-09-05-12-345", so repeated exports get distinct names.
        String fileName = FileUtils.toSafeFileName(outer.baseName + "_" + format.format(date));
        String filePath = DownloadDirs.getDownloadPath();
        PicDownloader.saveStream(stream, filePath + "/" + fileName + ".pdf", outer.webView.getUrl(), 10000, outer.webView.mContext, null);
        // The record stores progress "100", status "taskComplete", the creation time in whole
        // seconds, and the same name plus ".pdf" that was written above, so the entry points at
        // the saved file.
        DownloadV2Bean downloadV2Bean = new DownloadV2Bean(-1, "-1", "100",
                Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000)), outer.url,
                "", "", filePath,
                "taskComplete", fileName + ".pdf", "", outer.url, "");
        DownloadDao downloadDao = new DownloadDao(outer.webView.mContext);
        downloadDao.insert(downloadV2Bean);
        // DismissDialogTask keeps this task to reach outer for the url and context it needs on the
        // main thread.
        BaseApplication.getAppContext().getHandler().post(new DismissDialogTask(this));
    }
}
