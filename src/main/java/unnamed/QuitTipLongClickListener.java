/*
 * On a long press, posts a toast with the quit_now_tip string and returns true, consuming the
 * event so no click follows it.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleuser.R;

public final class QuitTipLongClickListener implements View.OnLongClickListener {
    public final NoticeFragment activity;

    public QuitTipLongClickListener(final NoticeFragment activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        ToastUtils.postToast(this.activity.getString(R.string.quit_now_tip));
        return true;
    }
}
