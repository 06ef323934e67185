package unnamed;

import android.view.View;

import com.norvanex.modulecommon.R;

public final class VioletColorClickListener implements View.OnClickListener {
    public final BlurredWidgetDialog owner;

    public VioletColorClickListener(final BlurredWidgetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        BlurredWidgetDialog.applyTextColor(this.owner, R.color.holo_purple_dark);
    }
}
