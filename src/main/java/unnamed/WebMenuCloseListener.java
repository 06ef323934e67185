/*
 * A click listener that finishes the WebMenuSettleActivity it was built with and keeps a reference
 * to that activity while the listener lives.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.settle.WebMenuSettleActivity;

public final class WebMenuCloseListener implements View.OnClickListener {
	public final WebMenuSettleActivity activity;

	public WebMenuCloseListener(final WebMenuSettleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
