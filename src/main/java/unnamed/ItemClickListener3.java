/*
 * Click listener bound to one tab row that asks the adapter to remove the tab at the row's
 * position, read when the click happens; any exception is printed and swallowed.
 */
package unnamed;

import android.view.View;

public final class ItemClickListener3
implements View.OnClickListener {
    public final TabListAdapter adapter;
    public final TabListAdapter.Tabviewholder item;

    public ItemClickListener3(TabListAdapter tabListAdapter, TabListAdapter.Tabviewholder tabviewholder) {
        this.adapter = tabListAdapter;
        this.item = tabviewholder;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.adapter.removeTab(this.item.getTabPosition());
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
