package unnamed;

import android.os.Environment;

import java.io.File;

// 下载回调
public final class DownloadCallback implements ZipCallbackHolder.DownloadListener2 {
    public final DownloadIconsRunnable outer;
    public final String archivePath;

    public DownloadCallback(DownloadIconsRunnable outer, String archivePath) {
        this.outer = outer;
        this.archivePath = archivePath;
    }

    @Override
    public void onDownloaded(String fileName) {
        try {
            ZipUtils.unzip(new File(archivePath), outer.outer.outer.callback.activity.hostActivity6.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath() + "/");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
