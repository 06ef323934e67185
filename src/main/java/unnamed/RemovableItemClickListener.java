/*
 * Click handler for one adapter row. In showClose mode it reports an item click and removes the
 * row. Otherwise it reports a delete click and leaves the list unchanged.
 */
package unnamed;

import android.view.View;

public final class RemovableItemClickListener implements View.OnClickListener{
    public final SourceEditAdapter host;
    public final int position;

    public RemovableItemClickListener(final SourceEditAdapter host, final int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if(host.showClose){
            if(host.listener != null){
                // The listener is told before the removal, so it still sees the item at this
                // position.
                host.listener.onItemClick(position);
            }
            host.items.remove(position);
            // The whole list is refreshed after the removal, because every later row's index has
            // shifted down by one.
            host.notifyDataSetChanged();
        }
        else{
            if(host.listener != null){
                host.listener.onDeleteClick(position);
            }
        }

    }
}
