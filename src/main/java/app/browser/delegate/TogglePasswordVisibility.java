/*
 * Flips the password field between masked and plain text each time the show view is clicked.
 */
package app.browser.delegate;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;

class TogglePasswordVisibility implements View.OnClickListener {

    final ShowLoginDialogTask task;
    final TextView passwordView;

    TogglePasswordVisibility(final ShowLoginDialogTask task, final TextView passwordView) {
        this.task = task;
        this.passwordView = passwordView;
    }

    @Override
    public void onClick(View view) {
        // Only the variation bits are compared, so TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_PASSWORD
        // counts as hidden and switches to plain TYPE_CLASS_TEXT.
        boolean hidden = (passwordView.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
        passwordView.setInputType(hidden ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
