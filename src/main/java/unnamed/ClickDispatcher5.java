/*
 * Routes a click to one of four actions chosen by kind, casting the shared target to the type that
 * action needs: a full player view, a downloads activity, a folder bookmark view or a search
 * popup.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import browser.ui.activities.Downloadedv2Activity;
import browser.view.CustomFullPlayerView;

import com.norvanex.moduleuser.ui.activitys.SearchPopActivity;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

public final class ClickDispatcher5 implements View.OnClickListener {
	public final int kind;
	public final KeyEvent.Callback target;

	public ClickDispatcher5(KeyEvent.Callback target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		// Any kind other than 0, 1 or 2 goes to the search popup, and the target must match the
		// chosen cast.
		switch (kind) {
			case 0:
				CustomFullPlayerView.onExitPlayClick((CustomFullPlayerView) target, view);
				return;
			case 1:
				((Downloadedv2Activity) target).requestDownloadInfo();
				return;
			case 2:
				FolderBookmarkView.onHomeNodeClick((FolderBookmarkView) target, view);
				return;
			default:
				((SearchPopActivity) target).dismissWithAnimation();
		}
	}
}
