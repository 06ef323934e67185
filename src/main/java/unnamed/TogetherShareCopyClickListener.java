/*
 * Copies a share dialog's code to the clipboard on click, reading the code text view at that
 * moment and using the dialog's activity as the context for the clipboard call and the tip
 * message.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norvanex.modulecommon.R;

public final class TogetherShareCopyClickListener implements View.OnClickListener {
    public final TogetherShareDialog owner;

    public TogetherShareCopyClickListener(final TogetherShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        TogetherShareDialog togetherShareDialog = this.owner;
        // The text is read on every click, so whatever the view shows then is what gets copied.
        String code = togetherShareDialog.codeText.getText().toString();
        boolean codeEmpty = TextUtils.isEmpty(code);
        Context context = togetherShareDialog.activity;
        // Empty or null text shows a tip instead, so an empty code is never copied.
        if (codeEmpty) {
            ToastUtils.showLongToastRes(context, R.string.nourltip);
        } else {
            ClipboardUtil.copyText(context, code, context.getString(R.string.copyok));
        }
    }
}
