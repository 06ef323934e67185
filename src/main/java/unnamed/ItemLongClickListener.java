/*
 * Forwards an adapter item's long click to ListPresenter.handleLongClick with the item view and
 * position, and returns true so the long click counts as consumed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ListPresenter owner;

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        ListPresenter.handleLongClick(owner, view, position);
        return true;
    }

    public ItemLongClickListener(ListPresenter owner) {
        this.owner = owner;
    }
}
