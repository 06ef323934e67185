/*
 * Click listener that copies a fixed string to the clipboard. It uses the owning binder's dialog
 * activity as the context, and then shows a toast from that activity's resources.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.norvanex.modulewebgecko.DetailBinder;
import com.norvanex.modulewebgecko.R;

public final class CopyTextClickListener2 implements View.OnClickListener {

    public final DetailBinder owner;
    public final String text;

    public CopyTextClickListener2(final DetailBinder composeUtils, final String text) {
        this.owner = composeUtils;
        this.text = text;
    }

    @Override
    public final void onClick(final View v) {
        final Context context = this.owner.dialog.activity;
        ClipboardUtil.copyText(context, this.text);
        ToastUtils.showToast(context.getString(R.string.copyok));
    }
}
