/*
 * Click handler for one TreeMenuPopup entry: it passes the entry's key and value to the popup's
 * itemClickListener, if one is set, and then dismisses the popup.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener14 implements View.OnClickListener {
    public final TreeMenuPopup owner;
    public final TreeMenuItem item;

    public ActionClickListener14(final TreeMenuPopup owner, final TreeMenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        TreeMenuPopup owner = this.owner;
        final TreeMenuPopup.ItemClickListener listener = owner.itemClickListener;
        if (listener != null) {
            // An exception thrown by the listener is only printed, so the dismiss call below still
            // runs.
            try {
                TreeMenuItem item = this.item;
                listener.onItemClick(item.key, item.value);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        owner.dismiss();
    }
}
