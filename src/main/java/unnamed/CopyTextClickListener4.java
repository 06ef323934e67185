/*
 * On click, copies the panel's URL text to the clipboard and passes the copy-success string along
 * with it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norvanex.modulecommon.R;

public final class CopyTextClickListener4 implements View.OnClickListener {

    public final DlanUrlPanel holder;

    public CopyTextClickListener4(DlanUrlPanel holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        DlanUrlPanel panel = holder;
        String text = panel.urlView.getText().toString();
        // An empty URL field skips both the copy and the message.
        if (!TextUtils.isEmpty(text)) {
            Context context = panel.context;
            ClipboardUtil.copy(context, text, context.getString(R.string.copysuccess));
        }
    }
}
