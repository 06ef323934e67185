/*
 * Runs on the UI thread to show the check percentage in a wait dialog and, at 100, to close it and
 * toast the success and failure counts.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.moduleuser.R;

public final class BookmarkCheckProgressRunnable implements Runnable {

	public final BookmarkCheckListener listener;

	public BookmarkCheckProgressRunnable(BookmarkCheckListener bookmarkCheckListener) {
		this.listener = bookmarkCheckListener;
	}

	@Override
	public final void run() {
		// The percentage is read when this runs, not when it was posted, so it can be newer than
		// the value that triggered the post.
		int[] percent = listener.lastPercent;
		BookmarkCheckRunnable runnables = listener.outer;
		try {
			Context context = runnables.checker.activity;
			WaitDialog.show((AppCompatActivity) context, context.getString(R.string.bookmark_checking_progress, percent[0]));
			if (percent[0] == 100) {
				TipDialog.dismiss();
				ToastUtils.postToast(runnables.checker.activity.getString(R.string.bookmark_check_complete, listener.success[0], listener.failed[0]));
			}
		} catch (Exception f) {
		}
	}
}
