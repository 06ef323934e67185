/*
 * Long-press handler that copies the view holder's current message to the system clipboard as
 * labelled plain text and reports the outcome in a short toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norvanex.modulerainhome.R;

public final class CopyTextLongClickListener implements View.OnLongClickListener {
    public final Context context;
    public final SentenceViewHolder owner;

    public CopyTextLongClickListener(SentenceViewHolder sentenceViewHolder, Context context) {
        this.owner = sentenceViewHolder;
        this.context = context;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The message is read when the press happens, not when the listener is built, so later
        // changes to it are copied.
        String str = this.owner.quote;
        if (!TextUtils.isEmpty(str)) {
            String quote = this.owner.quote;
            Context context = this.context;
            if (context != null && !TextUtils.isEmpty(quote)) {
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // A missing clipboard service is turned into an exception so that it ends in
                    // the same failure toast as any other error.
                    if (clipboardManager == null) {
                        throw new IllegalStateException("Clipboard unavailable");
                    }
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.yiyan_clipboard_label), quote));
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, context.getString(R.string.yiyan_copy_success), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.yiyan_copy_failed), Toast.LENGTH_SHORT).show();
                }
            }
            // Both branches return true, so the long press is consumed even when there is nothing
            // to copy.
            return true;
        }
        return true;
    }
}
