/*
 * Listens to one row's checkbox in a MultiDownloadAdapter and writes its checked state into the
 * adapter's selections at that row's position.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CheckedStateBinder implements CompoundButton.OnCheckedChangeListener {
    public final MultiDownloadAdapter adapter;
    public final int position;

    public CheckedStateBinder(MultiDownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Replaces the entry at position rather than adding one, so selections needs one slot per
        // row.
        this.adapter.selections.set(this.position, Boolean.valueOf(isChecked));
    }
}
