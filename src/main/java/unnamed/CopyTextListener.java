/*
 * Click listener that copies its stored text to the clipboard through ClipboardUtil and passes
 * along the localized copy-success string.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.norvanex.modulemain.R;

public final class CopyTextListener implements View.OnClickListener {
    public final Context context;
    public final String text;

    public CopyTextListener(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        ClipboardUtil.copyText(this.context, this.text, this.context.getString(R.string.copyok));
    }
}
