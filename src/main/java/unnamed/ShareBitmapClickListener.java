/*
 * Captures the share page's web view as a bitmap, saves it to a file and broadcasts a media scan
 * for that file so media apps can find it. A toast then reports success or failure.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.norvanex.moduleuser.ui.activitys.ShareActivity;

import java.io.File;

/**
 * 分享按钮点击事件：分享图片到本地
 */
public final class ShareBitmapClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareBitmapClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bitmap mBitmap = ShareActivity.captureWebView(activity);
        // A null capture does nothing and shows no toast.
        if (mBitmap != null) {
            try {
                File file = new File(ShareActivity.saveBitmap(activity, mBitmap));
                Intent mediaScanIntent =
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                activity.activity.sendBroadcast(mediaScanIntent);
                ToastUtils.showShortToast(activity.activity, "success");
            } catch (Exception e) {
                ToastUtils.showShortToast(activity.activity, "fail");
                e.printStackTrace();
            }
        }
    }
}
