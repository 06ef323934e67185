/*
 * Acts on a download record: media URLs are shared and their record is removed 3 seconds later,
 * and other files go to DownloadMediaHelper. Records whose URL is among the running downloads are
 * skipped.
 */
package browser.ui.activities;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.DownloadDatabase2;
import unnamed.DownloadMediaHelper;
import unnamed.FileOpener;
import unnamed.GsonProvider;

public class DownloadHomeBaseActivity extends CompatStatusBarActivity {

    public static DownloadDatabase2 downloadHelper;

    public final void startDownload(DownloadV2Bean bean) {
        try {
            String url = bean.getUrl();
            String path = bean.getPath() + "/" + bean.getName();
            // A URL that is still among the running downloads is left alone.
            if (GsonProvider.getInstance().runningUrls.contains(url)) {
                return;
            }
            if (!GsonProvider.getInstance().isMediaUrl(bean.getUrl())) {
                // Files that are not media are passed, by their full path, to the downloaded-file
                // handler.
                DownloadMediaHelper.handleDownloadedFile(activity, path);
            } else {

                new FileOpener(activity).shareFile(bean.getName(), bean.getPath() + "/" + bean.getName());
                //3秒后移除下载记录
                BaseApplication.getAppContext().getHandler().postDelayed(new RemoveDownloadTask(bean), 3000);

            }
        } catch (Exception e) {
            // Any failure is only logged, so the caller is never interrupted.
            e.printStackTrace();
        }
    }
}
