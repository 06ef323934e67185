package unnamed;

import android.view.View;
import android.util.TypedValue;

public final class WidgetSizeClickListener implements View.OnClickListener {
    public final BlurredWidgetDialog owner;

    public WidgetSizeClickListener(BlurredWidgetDialog blurredWidgetDialog) {
        this.owner = blurredWidgetDialog;
    }

    @Override
    public final void onClick(View view) {
        // The text shrinks by one and the new size is stored, so the default 24
        // becomes 23.
        this.owner.urlEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MmkvPrefs.getInt(24, "WEDGETSIZE") - 1);
        MmkvPrefs.putInt(MmkvPrefs.getInt(24, "WEDGETSIZE") - 1, "WEDGETSIZE");
    }
}
