package unnamed;

import android.view.View;

/** Closes the downloads screen's error hint for good (DOWNLOADERRSHOW). */
public final class CloseViewClickListener implements View.OnClickListener {
    public final View view;

    public CloseViewClickListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        MmkvPrefs.putBoolean("DOWNLOADERRSHOW", false);
    }
}
