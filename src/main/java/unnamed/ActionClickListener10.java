package unnamed;

import android.view.View;

import com.norvanex.moduleplayer.superplay.IptvActivity;

/**
 * One listener serves two targets. Mode 0 expects an IptvActivity and any other mode an
 * ItemListPanel.Adapter.ViewHolder; any other target type throws ClassCastException.
 */
public final class ActionClickListener10 implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ActionClickListener10(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                IptvActivity activity = (IptvActivity) target;
                // In full screen the click acts as a back press instead of finishing the activity.
                if (activity.player.isFullScreen()) {
                    activity.onBackPressed();
                    return;
                }

                activity.finish();
                break;
            }
            default: {
                ItemListPanel.Adapter.ViewHolder holder = (ItemListPanel.Adapter.ViewHolder) target;
                holder.parent.owner.onItemClick();
                break;
            }
        }
    }
}
