package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/** Mirrors the add-icon dialog's title field into the title row. */
public final class TitleTextWatcher implements TextWatcher {
    public final TextView titleView;

    public TitleTextWatcher(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        titleView.setText(s.toString());
    }
}
