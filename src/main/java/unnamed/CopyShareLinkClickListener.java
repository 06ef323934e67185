package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norvanex.modulecommon.R;

/**
 * Copy button of the together-share overlay: copies the share link the server returned, or tells
 * the user there is none yet.
 */
public final class CopyShareLinkClickListener implements View.OnClickListener {
    public final TogetherShareDialog owner;

    public CopyShareLinkClickListener(TogetherShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Context context = owner.activity;
        String link = owner.shareUrl;
        if (TextUtils.isEmpty(link)) {
            ToastUtils.showLongToastRes(context, R.string.nourltip);
        } else {
            ClipboardUtil.copyText(context, link, context.getString(R.string.copyok));
        }
    }
}
