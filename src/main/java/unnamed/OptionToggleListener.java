/*
 * Click listener that flips the checked flag of one option row and redraws only that row.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class OptionToggleListener implements View.OnClickListener {
    public final OptionPicker.OptionAdapter holder;
    public final int position;

    public OptionToggleListener(OptionPicker.OptionAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Rows whose item text is null or empty ignore clicks.
        if (TextUtils.isEmpty((CharSequence) holder.items.get(position))) return;
        final int pos = position;
        // XOR with true flips the flag, so two clicks restore it.
        holder.checkedFlags[pos] ^= true;
        holder.notifyItemChanged(pos);
    }
}
