/*
 * On click, opens the dialog's share URL with a view intent started from the dialog's activity,
 * then clears that activity's pending scheme URL. The activity must be a VipActivity, or the cast
 * throws after the launch has been requested.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norvanex.modulecommon.activitys.VipActivity;

public final class VipLinkClickListener implements View.OnClickListener {
    public final TogetherShareDialog owner;

    public VipLinkClickListener(TogetherShareDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.shareUrl));
        Activity activity = owner.activity;
        activity.startActivity(intent);
        ((VipActivity) activity).pendingSchemeUrl = "";
    }
}
