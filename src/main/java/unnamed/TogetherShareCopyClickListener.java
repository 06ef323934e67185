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
        String string = togetherShareDialog.codeText.getText().toString();
        boolean zIsEmpty = TextUtils.isEmpty(string);
        Context context = togetherShareDialog.activity;
        // Empty or null text shows a tip instead, so an empty string is never copied.
        if (zIsEmpty) {
            ToastUtils.showLongToastRes(context, R.string.nourltip);
        } else {
            // The last argument is the confirmation message shown after copying.
            ClipboardUtil.copyText(context, string, context.getString(R.string.copyok));
        }
    }
}
