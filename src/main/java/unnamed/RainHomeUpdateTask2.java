/*
 * Applies a newly loaded background URL to the home view. It stores and applies the image,
 * refreshes the theme colour, closes the tip dialog and then triggers an upload.
 */
package unnamed;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.rainhome.widget.RainHomeView;
import com.norvanex.rainhome.widget.HomeItemUpdater;

public final class RainHomeUpdateTask2 implements Runnable {
   public final com.norvanex.rainhome.widget.IconLoadCallback callback;
   public final String url;

   public RainHomeUpdateTask2(com.norvanex.rainhome.widget.IconLoadCallback callback, String url) {
      this.callback = callback;
      this.url = url;
   }

   @Override
   public final void run() {
      HomeItemUpdater updater = this.callback.owner;
      RainHomeView.invokeSetBackgroundUrl(updater.homeView, this.url);
      RainHomeView.invokeApplyBackgroundImage(updater.homeView, this.url);
      RainHomeView.refreshThemeColor(updater.homeView);
      TipDialog.dismiss();
      // The upload runs last, after the view already shows the new background.
      RainHomeView.triggerUpload(updater.homeView);
   }
}
