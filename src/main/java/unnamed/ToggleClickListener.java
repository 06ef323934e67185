/*
 * Each click flips the model's enabled flag, mirrors it in the holder's checked state, and asks
 * the adapter to redraw that one row.
 */
package unnamed;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final ToggleAdapter.ViewHolder holder;
    public final SwitchModel switchModel;

    public ToggleClickListener(ToggleAdapter.ViewHolder viewHolder, SwitchModel switchModel) {
        this.holder = viewHolder;
        this.switchModel = switchModel;
    }

    @Override
    public final void onClick(View view) {
        boolean z = !this.switchModel.enabled;
        this.switchModel.enabled = z;
        this.holder.setChecked(z);
        this.holder.adapter.notifyItemChanged(this.holder.getPosition());
    }
}
