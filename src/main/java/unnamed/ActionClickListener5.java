/*
 * Forwards every click on the view to the owning BookmarkSyncParams by calling its performAction
 * method.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener5 implements View.OnClickListener
{
	public final BookmarkSyncParams owner;

	public ActionClickListener5(final BookmarkSyncParams owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view)
	{
		owner.performAction();
	}
}
