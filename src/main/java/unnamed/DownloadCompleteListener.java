/*
 * Action-sheet menu action that shares a downloaded file through FileOpener and then closes the
 * sheet.
 */
package unnamed;

import android.content.Context;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.io.File;

public final class DownloadCompleteListener implements ActionSheetDialog.MenuItemClickListener {
   public final DownloadV2Bean bean;
   public final Context context;

   public DownloadCompleteListener(Context context, DownloadV2Bean bean) {
      this.context = context;
      this.bean = bean;
   }

   @Override
   public final void onClick2(ActionSheetDialog actionSheetDialog) {
      FileOpener fileOpener = new FileOpener(this.context);
      DownloadV2Bean bean = this.bean;
      // The full path is the bean's folder plus its name, e.g. path /sdcard/Download and name
      // a.mp4 give /sdcard/Download/a.mp4.
      fileOpener.shareFile(bean.getName(), bean.getPath() + File.separator + bean.getName());
      actionSheetDialog.dismiss();
   }
}
