/*
 * On click, copies the holder's copy text to the clipboard along with a localized confirmation
 * message, taking the context for both from the holder.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norvanex.moduleuser.R;

public final class CopyTextClickListener5 implements View.OnClickListener {
    public final ClipboardSource holder;

    public CopyTextClickListener5(final ClipboardSource holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ClipboardSource source = holder;
        String text = source.getCopyText();
        boolean isEmpty = TextUtils.isEmpty(text);
        // Null or empty text skips the copy, and ClipboardUtil is not called.
        if (!isEmpty) {
            Context context = source.context;
            String message = context.getString(R.string.copyok);
            ClipboardUtil.copy(context, text, message);
        }
    }
}
