package unnamed;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.R;
import com.norvanex.modulefunc.views.photosort.PhotoSortrActivity;

import java.io.File;

import app.web.ToastUtil;

/**
 * The viewer's plain save button (one image): in bitmap mode writes the bitmap to the pictures
 * folder, otherwise saves the image shown. Closes the wait dialog and tells how it went.
 */
public final class SaveCurrentImageTask implements Runnable {
    public final PhotoSortrActivity activity;

    public SaveCurrentImageTask(PhotoSortrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean ok = false;
        try {
            if (activity.placeholder != null) {
                if (DownloadMediaHelper.checkDownloadPermission(activity)) {
                    String path = DownloadMediaHelper.getPicturesDirectory() + File.separator
                            + PhotoSortrActivity.generateImageName() + ".png";
                    DownloadMediaHelper.saveBitmap(activity.placeholder, path);
                    DownloadMediaHelper.scanDownloadedFile(activity, path);
                    ok = true;
                }
            } else if (activity.imageUrls != null && activity.imageUrls.length > 0) {
                int index = Math.max(0, Math.min(activity.currentIndex, activity.imageUrls.length - 1));
                ok = SaveImagesTask.saveOne(activity, activity.imageUrls[index]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final boolean saved = ok;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialog.dismiss();
                ToastUtil.show(activity, saved ? R.string.download_success : R.string.save_file_fail);
            }
        });
    }
}
