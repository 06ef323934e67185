/*
 * On click, copies a fixed web address to the clipboard through the owner's activity, then posts a
 * toast with the owner's copied-confirmation string.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulefunc.R;

public final class CopyLinkClickListener2 implements View.OnClickListener {
   public final ActivityHolder2 owner;

   public CopyLinkClickListener2(final ActivityHolder2 owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      ClipboardUtil.copy(this.owner.activity, "https://browser.example/");
      ToastUtils.postToast(this.owner.getString(R.string.muti_pc_copied));
   }
}
