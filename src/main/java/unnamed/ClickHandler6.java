/*
 * Click listener that either focuses an EditText and selects all its text, or dismisses a
 * DialogLayer; the mode given at construction chooses which.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

public final class ClickHandler6 implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickHandler6(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object target = this.target;
        // Mode 0 expects an EditText target and any other mode expects a DialogLayer; a mismatch
        // fails the cast.
        switch (mode) {
            case 0 -> {
                EditText focusTarget = (EditText) target;
                focusTarget.requestFocus();
                // selectAll is posted to the view's queue, so it runs after the focus request
                // rather than inside this click.
                focusTarget.post(focusTarget::selectAll);
            }
            default -> ((per.goweii.anylayer.dialog.DialogLayer) target).dismiss(true);
        }
    }
}
