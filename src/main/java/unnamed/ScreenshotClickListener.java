/*
 * On click, renders the poster view into a bitmap through its drawing cache, saves that bitmap to
 * a file and opens a share of the file, showing a save-failure toast if saving or sharing throws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.activitys.ToogetherPlayActivity;

import java.io.File;

public final class ScreenshotClickListener implements View.OnClickListener {
  public final ToogetherPlayActivity activity;

  public ScreenshotClickListener(final ToogetherPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    View view = activity.findViewById(R.id.ll_poster);
    int pageBackgroundLight = ToogetherPlayActivity.pageBackgroundLight;
    try {
      view.destroyDrawingCache();
      view.setDrawingCacheEnabled(false);
      // Turning the cache off, on again and rebuilding it makes the capture reflect the view's
      // current contents instead of an older cached image.
      view.setDrawingCacheEnabled(true);
      view.buildDrawingCache();
    } catch (Exception e) {
      e.printStackTrace();
    }
    Bitmap sharebitmap = Bitmap.createBitmap(view.getDrawingCache());
    view.destroyDrawingCache();

    if (sharebitmap != null) {
      try {
        String fileName = ToogetherPlayActivity.saveBitmapToFile(activity, sharebitmap);
        File file = new File(fileName);
        // Sharing goes through the activity's hostActivity3, which also shows the failure toast.
        FileOpener fileOpener = new FileOpener(activity.hostActivity3);
        fileOpener.shareFile(file.getName(), file.getPath());
      } catch (Exception e) {
        ToastUtils.showShortToastRes(activity.hostActivity3, R.string.save_sd_card_fail);
        e.printStackTrace();
      }
    }
  }
}
