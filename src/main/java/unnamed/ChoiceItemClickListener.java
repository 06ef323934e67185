/*
 * Copies a list row's check mark into its ChoiceItem after a tap, so that ChoiceConfirmListener
 * later reads the state the user sees.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

public final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
    public final ChoiceListAdapter adapter;
    public ChoiceItemClickListener(ChoiceListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FilePromptHolder.ChoiceItem item = this.adapter.getItem(position);
        // The row view must be a CheckedTextView, as the single- and multiple-choice row layouts
        // are, or this cast fails.
        item.checked = ((CheckedTextView)view).isChecked();
    }
}
