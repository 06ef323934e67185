/*
 * Handles a dialog's confirm button. It first confirms the JsAlertResult, then passes the stored
 * text to the ChoiceOwner callback, and returns false to the dialog.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class DialogConfirmListener4 implements OnDialogButtonClickListener
{
	public final ChoiceOwner callback;
	public final JsAlertResult owner;
	public final String text;

	public DialogConfirmListener4(final ChoiceOwner callback, final JsAlertResult owner, final String text,
								  final String unusedText)
	{
		this.callback = callback;
		this.owner = owner;
		this.text = text;
	}

	@Override
	public final boolean onClick(final BaseDialog dialog, final View v)
	{
		owner.confirm();
		callback.onConfirm(text);
		return false;
	}
}
