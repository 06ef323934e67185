package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.NetCodeDetailActivity;

/**
 * Clears the stored link-check results and closes the detail screen, which has nothing left to show.
 */
public final class ClearClickListener implements View.OnClickListener {
    public final NetCodeDetailActivity activity;

    public ClearClickListener(NetCodeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MmkvPrefs.putString("LIANTONGLVXINXI", "");
        activity.finish();
    }
}
