/*
 * Click handler that copies a fixed text to the clipboard through the held ActivityHolder2's
 * context, then posts a toast with a string resource from that holder.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulefunc.R;

public final class CopyHulianClickListener implements View.OnClickListener {
    public final ActivityHolder2 fragment;

    public CopyHulianClickListener(final ActivityHolder2 activityHolder2) {
        fragment = activityHolder2;
    }

    @Override
    public final void onClick(View view) {
        ActivityHolder2 host = fragment;
        ClipboardUtil.copyText(host.context, "share.browserapp.example");
        ToastUtils.postToast(host.getString(R.string.hulian_copy));
    }
}
