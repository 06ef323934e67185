/*
 * Receives word-segmentation results for a BigBangActivity. On success it rebuilds the activity's
 * layout from the segments; on failure it shows a short toast. Each path ends with applyMode.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.baoyz.bigbang.core.BigBangActivity;
import com.baoyz.bigbang.segment.HandlerCallback;

public final class SegmentResultCallback extends HandlerCallback<String[]> {
    public final BigBangActivity activity;
    public final String extraText;

    public SegmentResultCallback(final BigBangActivity bigBangActivity, final String extraText) {
        this.activity = bigBangActivity;
        this.extraText = extraText;
    }

    @Override
    public final void onFailure() {
        final BigBangActivity activity = this.activity;
        Toast.makeText(activity, "\u5206\u8bcd\u51fa\u9519", Toast.LENGTH_SHORT).show();
        BigBangActivity.applyMode(activity, false);
    }

    @Override
    public final void onSuccess(final String[] o) {
        final String[] array = o;
        final BigBangActivity activity = this.activity;
        // Cleared first so each result replaces earlier items; for example, segments [a, b] with
        // extra text c yield the items a, b, c.
        activity.layout.reset();
        for (final String s : array) {
            activity.layout.addTextItem(s);
        }
        final String extra = this.extraText;
        // Null or empty extra text adds nothing.
        if (!TextUtils.isEmpty(extra)) {
            activity.layout.addTextItem(extra);
        }
        BigBangActivity.applyMode(activity, true);
    }
}
