package unnamed;

import android.view.View;

/**
 * Expects an ItemListPanel.Adapter.ViewHolder; any other target type throws ClassCastException.
 * (Mode 0, IptvActivity's toolbar back, is IptvActivity.onToolbarBackClick.)
 */
public final class ActionClickListener10 implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ActionClickListener10(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            default: {
                ItemListPanel.Adapter.ViewHolder holder = (ItemListPanel.Adapter.ViewHolder) target;
                holder.parent.owner.onItemClick();
                break;
            }
        }
    }
}
