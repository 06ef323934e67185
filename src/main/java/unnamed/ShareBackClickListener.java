/*
 * Click handler that forwards every click to the captured ShareActivity's onBackPressed, so the
 * view acts as a back button.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.activitys.ShareActivity;

public final class ShareBackClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareBackClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
