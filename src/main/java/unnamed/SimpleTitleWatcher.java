package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** The short (center) title typed in the add-icon dialog goes into the bean and the center title row. */
public final class SimpleTitleWatcher implements TextWatcher {
    public final AddIconDialog dialog;

    public SimpleTitleWatcher(AddIconDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        dialog.iconBean.getTitle().setStitle(text);
        if (!text.equals(dialog.centerTitleView.getText().toString())) {
            dialog.centerTitleView.setText(text);
        }
    }
}
