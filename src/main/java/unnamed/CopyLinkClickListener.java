/*
 * Click handler that copies a download record's path to the clipboard and shows a short localized
 * confirmation toast.
 */
package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulecommon.R;

public final class CopyLinkClickListener implements View.OnClickListener {
   private final DownloadV2Bean bean;

   public CopyLinkClickListener(DownloadV2Bean bean) {
      this.bean = bean;
   }

   @Override
   public final void onClick(View view) {
      String path = bean.getPath();
      // Uses the clicked view's context for both the clipboard and the toast, so no Activity is
      // stored.
      ClipboardUtil.copyText(view.getContext(), path);
      ToastUtils.showShortToast(view.getContext(), view.getContext().getString(R.string.copyok));
   }
}
