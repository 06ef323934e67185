/*
 * On any click, posts a HomeActivityEvent of type DIFINEDFUC with the argument "32" to the default
 * EventDispatcher.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class HomeFuncClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View v) {
		EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "32"));
	}
}
