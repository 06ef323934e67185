/*
 * On click, copies the code text shown in the player activity to the clipboard with a success
 * message. When that text is empty, it shows a long toast instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.activitys.ToogetherPlayActivity;

public final class CopyUrlClickListener implements View.OnClickListener {
    public final ToogetherPlayActivity activity;
    public CopyUrlClickListener(final ToogetherPlayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View clicker) {
        ToogetherPlayActivity activity = this.activity;
        String koul = activity.kouLingText.getText().toString();
        Context context = activity.hostActivity3;

        // Empty text returns early, so no blank entry ever reaches the clipboard.
        if (TextUtils.isEmpty(koul)) {
            ToastUtils.showLongToastRes(context, R.string.nourltip);
            return;
        }

        ClipboardUtil.copyText(context, koul, context.getString(R.string.copyok));
    }
}
