package unnamed;

import android.view.View;
import android.util.TypedValue;

public final class TextSizeClickListener implements View.OnClickListener {
    public final BlurredWidgetDialog owner;

    public TextSizeClickListener(final BlurredWidgetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View widget) {
        // Each click sets the size one above the stored value, then
        // stores that new value.
        owner.urlEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MmkvPrefs.getInt(24, "WEDGETSIZE") + 1);
        MmkvPrefs.putInt(MmkvPrefs.getInt(24, "WEDGETSIZE") + 1, "WEDGETSIZE");
    }
}
