/*
 * On click, posts a home activity event asking to open a fixed URL, then dismisses the share
 * dialog and finishes the activity that owns it.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class VipTogetherClickListener implements View.OnClickListener {
    public final TogetherShareDialog dialog;

    public VipTogetherClickListener(final TogetherShareDialog togetherShareDialog) {
        this.dialog = togetherShareDialog;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, "https://club.example/index.php/viptogetherdetail.html"));
        TogetherShareDialog dialog = this.dialog;
        dialog.dismiss();
        dialog.activity.finish();
    }
}
