/*
 * Opens a downloaded file with a chooser through the activity's FileOpener, using the activity's
 * context field. It passes the bean's name and a full path built as path + separator + name, so
 * path "/d" and name "a.mp4" give "/d/a.mp4". As a Runnable it can be posted wherever the caller
 * chooses.
 */
package unnamed;

import browser.ui.activities.Downloadedv2Activity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.io.File;

public final class DownloadRunnable2 implements Runnable {
    public final Downloadedv2Activity activity;
    public final DownloadV2Bean bean;

    public DownloadRunnable2(final Downloadedv2Activity activity, final DownloadV2Bean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void run() {
        DownloadV2Bean bean = this.bean;
        try {
            Downloadedv2Activity activity = this.activity;
            Downloadedv2Activity context = activity.context;
            FileOpener fileTypeUtil = activity.fileTypeUtil;
            String name = bean.getName();
            StringBuilder sb = new StringBuilder();
            sb.append(bean.getPath());
            sb.append(File.separator);
            fileTypeUtil.openFileWithChooser(context, name, sb.append(bean.getName()).toString());
        } catch (Exception e) {
            // failures to open the file are ignored
        }
    }
}
