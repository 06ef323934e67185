/*
 * Click listener that clears the search field of a FunctionPickerDialog; kind is stored, but every
 * kind value reaches the single default branch.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import browser.ui.activities.FunctionPickerDialog;

public final class ClickActionListener3 implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickActionListener3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 (a HistoryPanel target) is HistoryPanel.onDedupClick; any other value expects a FunctionPickerDialog.
        switch (this.kind) {
            default:
                // target must be a FunctionPickerDialog or the cast throws ClassCastException, and
                // a null et_search is skipped.
                TextView searchInput = ((FunctionPickerDialog) target).et_search;
                if (searchInput != null) {
                    searchInput.setText("");
                }
                break;
        }
    }
}
