/*
 * Click handler that dismisses its owning BigBangDialogController on every click, whatever view
 * was passed in.
 */
package unnamed;

import android.view.View;

public final class BigBangDismissClickListener implements View.OnClickListener
{
	public final BigBangDialogController owner;

	public BigBangDismissClickListener(BigBangDialogController owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		this.owner.dismiss();
	}
}
