package unnamed;

import android.view.View;

import com.norvanex.modulecommon.R;

public final class YellowColorClickListener implements View.OnClickListener {
    public final BlurredWidgetDialog owner;

    public YellowColorClickListener(final BlurredWidgetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        BlurredWidgetDialog.applyTextColor(this.owner, R.color.holo_yellow_dark);
    }
}
