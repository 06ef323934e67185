package unnamed;

import android.view.View;

import com.norvanex.modulecommon.R;

public final class TransparentClickListener implements View.OnClickListener {
    public final BlurredWidgetDialog owner;

    public TransparentClickListener(final BlurredWidgetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        BlurredWidgetDialog.applyTextColor(this.owner, R.color.transparent);
    }
}
