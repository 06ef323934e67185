/*
 * Runnable that asks the ActivityManager to move the given activity's task to the front, bringing
 * the home stack along, and prints any failure instead of throwing.
 */
package com.norvanex.moduleplayer.sysplayer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

/**
 * 将播放 Activity 所在的任务切换到前台。
 */
public final class BringToFrontTask implements Runnable {
	public final Activity activity;

	public BringToFrontTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
			am.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
