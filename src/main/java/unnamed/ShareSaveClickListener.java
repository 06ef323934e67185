/*
 * Click handler that captures the share screen's web view as a bitmap, saves it to a file and then
 * starts the file-sharing flow for that file.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.norvanex.moduleuser.ui.activitys.ShareActivity;

import java.io.File;

public final class ShareSaveClickListener implements View.OnClickListener {
   private final ShareActivity shareActivity;

   public ShareSaveClickListener(ShareActivity shareActivity) {
      this.shareActivity = shareActivity;
   }

   @Override
   public final void onClick(View view) {
      Bitmap bitmap = ShareActivity.captureWebView(this.shareActivity);
      // A null capture does nothing; a failure while saving or sharing shows a short "fail" toast
      // and prints the stack trace.
      if (bitmap != null) {
         try {
            String path = ShareActivity.saveBitmap(this.shareActivity, bitmap);
            File file = new File(path);
            (new FileOpener(this.shareActivity.activity)).shareFile(file.getName(), file.getPath());
         } catch (Exception e) {
            ToastUtils.showShortToast(this.shareActivity.activity, "fail");
            e.printStackTrace();
            return;
         }
      }

   }
}
