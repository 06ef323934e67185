/*
 * Runnable that shows a loaded bitmap in the icon view of the dialog held by the listener, or
 * loads the fallback icon when no bitmap was produced.
 */
package unnamed;

import android.graphics.Bitmap;

import com.norvanex.modulewebgecko.ExtensionDetailDialog;

public final class ImageUpdateTask implements Runnable {
   private final GeckoBitmapListener target;
   private final Bitmap bitmap;

   public ImageUpdateTask(GeckoBitmapListener target, Bitmap bitmap) {
      this.target = target;
      this.bitmap = bitmap;
   }

   @Override
   public final void run() {
      ExtensionDetailDialog dialog = this.target.webView;
      Bitmap image = this.bitmap;
      // A null bitmap selects the fallback icon instead of setting the image view.
      if (image == null) {
         dialog.loadFallbackIcon();
      } else {
         dialog.iconView.setImageBitmap(image);
      }
   }
}
