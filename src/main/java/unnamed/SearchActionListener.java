/*
 * Handles a click on one shortcut entry by acting on the host adapter's search input, with the
 * entry's kind choosing the action. Kind 0 opens an edit dialog prefilled with the input, 1 copies
 * the input to the clipboard, 2 pastes the clipboard text into it, 3 inserts the entry's label at
 * the cursor, and 4 builds a URL from the entry's query and the input and passes it to the host's
 * listener. Any other kind does nothing. The host supplies the context, input field and optional
 * listener, and each of them is read again on every click.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.SearchBaseActivity;

import java.net.URLEncoder;

public final class SearchActionListener implements View.OnClickListener {
    public final SearchBaseActivity.SearchEntry config;
    public final ShortcutAdapter host;

    public SearchActionListener(ShortcutAdapter host, SearchBaseActivity.SearchEntry config) {
        this.host = host;
        this.config = config;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ShortcutAdapter host = this.host;
        ShortcutAdapter.ShortcutListener listener = host.listener;
        Context context = host.context;
        EditText editText = host.searchInput;
        SearchBaseActivity.SearchEntry config = this.config;
        int kind = config.kind;
        String label = config.label;
        // The OK button is routed to an InputOkListener bound to the host, while cancel only
        // closes the dialog.
        if (kind == 0) {
            InputDialog inputDialog = (InputDialog) ((InputDialog) InputDialog.build((AppCompatActivity) context).setTitle(R.string.edit_s)).setMessage(context.getString(R.string.edit_this));
            inputDialog.setInputText(editText.getText().toString());
            InputDialog inputDialog2 = (InputDialog) inputDialog.setOkButton(R.string.sure, new InputOkListener(host));
            inputDialog2.setCancelButton(R.string.cancel);
            inputDialog2.setHintText(R.string.please_input);
            ((InputDialog) inputDialog2.setCancelable(true)).show();
            return;
        }
        if (kind == 1) {
            // The toast is shown before the clipboard service is checked, so it still appears when
            // the service is unavailable and nothing gets copied.
            ToastUtils.showShortToast(context, context.getResources().getString(R.string.copyok));
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("label", editText.getText()));
                return;
            }
            return;
        }
        if (kind == 2) {
            String pasted = ClipboardUtil.getText(context);
            editText.setText(pasted);
            if (listener != null) {
                listener.onShortcutDeleted(pasted);
                return;
            }
            return;
        }
        if (kind == 3) {
            int selectionStart = editText.getSelectionStart();
            StringBuilder stringBuilder = new StringBuilder(editText.getText().toString());
            // A selection start outside the text, such as -1 when the field has no cursor, falls
            // back to appending the label at the end.
            if (selectionStart < 0 || selectionStart > stringBuilder.length()) {
                editText.append(label);
                return;
            }
            stringBuilder.insert(selectionStart, label);
            editText.setText(stringBuilder.toString());
            // Puts the cursor right after the inserted label: with the cursor at 3 and the label
            // "abc", the new cursor is at 6.
            editText.setSelection(label.length() + selectionStart);
            return;
        }
        if (kind != 4) {
            return;
        }
        // Encoding or formatting failures are printed and swallowed, so the listener calls after
        // the failing step are skipped.
        try {
            String query = config.query;
            String text = editText.getText().toString();
            if (listener != null) {
                listener.onShortcutClick(text);
            }
            // A query containing %s gets the encoded text substituted there, and any other query
            // has it appended. For example, "q=%s" with the text "a b" gives "q=a+b", because
            // URLEncoder encodes spaces as plus signs.
            String url = query.contains("%s") ? String.format(query, URLEncoder.encode(text, "utf-8"))
                    : query + URLEncoder.encode(text, "utf-8");
            if (listener != null) {
                listener.onShortcutEdited(url, text);
                listener.onFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
