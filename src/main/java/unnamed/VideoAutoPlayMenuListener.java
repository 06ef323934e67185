/*
 * Handles a choice in PowerActivity's video auto-play menu: stores the chosen index under
 * VIDEOSUTOPLAY and shows the matching mode label.
 */
package unnamed;

import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.PowerActivity;

public final class VideoAutoPlayMenuListener implements OnMenuItemClickListener {
    public final PowerActivity activity;

    public VideoAutoPlayMenuListener(PowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String text, int index) {
        MmkvPrefs.putInt(index, "VIDEOSUTOPLAY");
        TextView textView = this.activity.findViewById(R.id.tv_status);
        PowerActivity activity = this.activity;
        // The label index is read back from MmkvPrefs rather than taken from index directly, and
        // it must lie within modeLabels.
        textView.setText(activity.modeLabels[MmkvPrefs.getInt(2, "VIDEOSUTOPLAY")]);
    }
}
