/*
 * On click, selects the name typed in the download dialog's name field up to its last dot, leaving
 * the extension unselected. It then focuses the field and opens the soft keyboard.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.norvanex.modulecommon.R;

public final class FileNameSelectListener implements View.OnClickListener
{
	public final DownloadDialog drawer;

	public FileNameSelectListener(DownloadDialog drawer)
	{
		this.drawer = drawer;
	}

	@Override
	public final void onClick(View v)
	{
		DownloadDialog downloadDialog = this.drawer;

		EditText editText = (EditText) downloadDialog.mMDrawercontentView.findViewById(R.id.down_name);

		String name = editText.getText().toString();

		// Select the name without its extension
		int dotIndex = name.lastIndexOf(46);
		if (dotIndex != -1) {
			try {
				editText.setSelection(0, dotIndex);
			} catch (Exception e) {
				// If setSelection throws, the whole text is selected instead.
				editText.selectAll();
			}
		} else {
			try {
				editText.selectAll();
			} catch (Exception e) {
				editText.selectAll();
			}
		}
		editText.requestFocus();
		app.web.KeyboardUtils.showKeyboard(editText);
	}
}
