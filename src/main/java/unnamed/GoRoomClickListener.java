package unnamed;

import android.view.View;

import browser.ui.activities.HomeActivity;

/** "Go to room" on a yjshare: invite: opens the link that follows the prefix in a new tab. */
public final class GoRoomClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final String text;

    public GoRoomClickListener(final HomeActivity activity, final String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        activity.openUrl(text.substring(text.indexOf("yjshare:") + "yjshare:".length()).trim(), true);
    }
}
