package unnamed;

import android.view.View;
import android.widget.TextView;

public final class PasswordVisibilityClickListener implements View.OnClickListener {
    public final TextView passwordField;
    public PasswordVisibilityClickListener(TextView passwordField) {
        super();
        this.passwordField = passwordField;
    }
    @Override public final void onClick(View it) {
        // 1 is TYPE_CLASS_TEXT with no password variation, so the text becomes visible; 129 adds
        // the password variation back and hides it again.
        this.passwordField.setInputType(this.passwordField.getInputType() == 1 ? 129 : 1);
    }
}
