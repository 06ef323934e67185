/*
 * On click, opens video-together through ActivityLauncher2 with the held activity's host activity
 * and share link, both read when the click happens.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleplayer.activitys.ToogetherPlayActivity;

public final class TogetherPlayClickListener implements View.OnClickListener {
    public final ToogetherPlayActivity activity;

    public TogetherPlayClickListener(final ToogetherPlayActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onClick(View view) {
        ToogetherPlayActivity activity = this.activity;
        ActivityLauncher2.openVideoTogether(activity.hostActivity3, activity.shareLink);
    }
}
