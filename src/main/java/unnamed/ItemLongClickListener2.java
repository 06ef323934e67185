package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-press listener for the sniff result list that opens that row's menu through
 * SniffResultDialog.showItemMenu, passing the row view and position.
 */
public final class ItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
    public final SniffResultDialog owner;

    public ItemLongClickListener2(final SniffResultDialog sniffResultDialog) {
        this.owner = sniffResultDialog;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        SniffResultDialog.showItemMenu(this.owner, view, position);
        // Returning true consumes the long press, so Android does not also fire the row's normal
        // click.
        return true;
    }
}
