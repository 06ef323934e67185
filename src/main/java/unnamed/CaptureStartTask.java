package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.ScreenCaptureActivity;

import java.io.File;

/**
 * Runs once the screen mirror had time to deliver a frame: takes the marked region (the mark made
 * on the screen when none was handed to the helper), saves it to the pictures folder and closes
 * the capture screen.
 */
public final class CaptureStartTask implements Runnable {
    public final ScreenCaptureActivity activity;

    public CaptureStartTask(ScreenCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CaptureHelper helper = activity.captureHelper;
        if (helper == null) {
            activity.finish();
            return;
        }
        if (helper.selectionRect == null && helper.graphicPath == null && activity.markSizeView != null) {
            helper.graphicPath = activity.markSizeView.getGraphicPath();
            Rect marked = activity.markSizeView.getMarkedRect();
            helper.selectionRect = marked;
        }
        Bitmap bitmap = null;
        try {
            bitmap = helper.capture();
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.release();
        if (bitmap == null) {
            ToastUtils.showShortToast(activity, activity.getString(R.string.capture_fail));
        } else {
            String path = DownloadMediaHelper.getPicturesDirectory() + File.separator + FileNameUtils.newName() + ".png";
            DownloadMediaHelper.saveBitmap(bitmap, path);
            ToastUtils.showShortToast(activity, activity.getString(R.string.save_img_success));
        }
        activity.finish();
    }
}
