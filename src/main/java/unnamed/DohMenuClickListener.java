/*
 * Applies the entry picked from a menu in WebSettleActivity. Entry 3 opens an input dialog
 * prefilled with the saved DOHCUSTSTING text, and any other entry stores its index directly. In
 * both cases the values are persisted on the GeekThreadPool, and onSetupComplete runs there.
 * showRestartDialog is then posted back to the UI thread.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import browser.ui.activities.settle.WebSettleActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulemain.R;

public final class DohMenuClickListener implements OnMenuItemClickListener
{
	public final WebSettleActivity activity;

	public DohMenuClickListener(final WebSettleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final String name, final int which)
	{
		// Index 3 needs user text before anything can be stored, so it shows the dialog and
		// returns without running the direct path below.
		if (which == 3)
		{
			final WebSettleActivity activity = this.activity;
			InputDialog.build(activity).setTitle(R.string.tip).setMessage(activity.getString(R.string.doh_xy))
				.setInputText(KeyValueStore.kv.decodeString("DOHCUSTSTING", ""))
				.setOkButton(R.string.sure, new OnInputDialogButtonClickListener()
				{
					@Override
					public final boolean onClick(final BaseDialog dialog, final View v, final String text)
					{
						// Empty input stores nothing and leaves the saved index unchanged; the
						// handler still returns false.
						if (!TextUtils.isEmpty(text))
						{
							GeekThreadPools.executeWithGeekThreadPool(new Runnable()
							{
								@Override
								public final void run()
								{
									// The custom text is saved before index 3 is stored, and both
									// happen before onSetupComplete runs.
									AppPrefs.putString2("DOHCUSTSTING", text);
									KeyValueStore.putInt(3, "DOHSETTLEINDEX");
									final DohMenuClickListener outer = DohMenuClickListener.this;
									outer.activity.onSetupComplete();
									Runnable r = new Runnable()
									{
										@Override
										public final void run()
										{
											activity.showRestartDialog();
										}
									};
									// showRestartDialog works with the activity's UI, so it is
									// posted from the pool worker to the UI thread.
									activity.runOnUiThread(r);
								}
							});
						}
						return false;
					}
				})
				.setCancelButton(R.string.cancel).setCancelable(true).show();
			return;
		}
		Runnable r = new Runnable()
		{
			@Override
			public final void run()
			{
				// Any other entry, for example index 1, is stored as-is under DOHSETTLEINDEX.
				KeyValueStore.putInt(which, "DOHSETTLEINDEX");
				activity.onSetupComplete();
				Runnable r = new Runnable()
				{
					@Override
					public final void run()
					{
						activity.showRestartDialog();
					}
				};
				activity.runOnUiThread(r);
			}
		};
		GeekThreadPools.executeWithGeekThreadPool(r);
	}
}
