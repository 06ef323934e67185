/*
 * Clicks every plugin menu action that belongs to one web extension, matching entries in the
 * activity's action list by extension id.
 */
package unnamed;

import app.browser.delegate.ExtensionDelegate;
import android.text.TextUtils;

import com.norvanex.geckomainbase.MainBaseActivity;

import java.util.ArrayList;

import org.mozilla.geckoview.WebExtension;

public final class ExtensionActionRunnable implements Runnable {
	public final MainBaseActivity activity;
	public final WebExtension extension;

	public ExtensionActionRunnable(final MainBaseActivity activity, final WebExtension extension) {
		this.activity = activity;
		this.extension = extension;
	}

	@Override
	public final void run() {
		MainBaseActivity A = activity;
		// With no action list yet there is nothing to click.
		if (A.plugMenuModel.actionList == null) return;
		// The loop runs over a copy, so clicks that change the original list do not break it.
		ArrayList<ExtensionDelegate.ExtensionEntry> pending =
				new ArrayList<>(A.plugMenuModel.actionList);
		for (ExtensionDelegate.ExtensionEntry pa : pending) {
			if (TextUtils.equals(pa.extension.id, extension.id)) {
				pa.action.click();
			}
		}
	}
}
