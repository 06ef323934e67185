/*
 * Marks the selection sheet's result as true, then opens the activity's WebDAV config dialog,
 * handing it a task that calls showListLoading on the same activity.
 */
package unnamed;

import browser.ui.activities.settle.BackupSettleActivity;

public final class BackupSettleRunnable implements Runnable {
	public final BackupSettleActivity activity;
	public final BackupSelectSheet callback;

	public BackupSettleRunnable(final BackupSettleActivity activity, final BackupSelectSheet callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.setResult(true);
		Runnable loadingTask = new Runnable() {
			@Override
			public final void run() {
				BackupSettleActivity.showListLoading(BackupSettleRunnable.this.activity);
			}
		};
		int guard = BackupSettleActivity.classInitGuard;
		activity.showWebDavConfigDialog(loadingTask);
	}
}
