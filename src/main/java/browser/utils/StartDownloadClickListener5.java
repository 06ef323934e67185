package browser.utils;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import unnamed.DownloadMediaHelper;
import app.web.FileUtils;

class StartDownloadClickListener5 implements OnDialogButtonClickListener {
    DownloadUtil downloadUtil;
    String url;
    String userAgent;
    long contentLength;
    String cookie;

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        // Empty disposition and MIME type mean the name comes from the URL alone; every field must
        // be assigned before the click.
        String filename = FileUtils.resolveFileName(url, "", "");
        String mpath = DownloadMediaHelper.getDownloadDirectory();
        downloadUtil.startFileDownload(contentLength, url, userAgent, mpath, filename, cookie);
        return false;
    }
}
