/*
 * Opens MenuSettleActivity from the box's context on a long press of any cell, and consumes the
 * press.
 */
package browser.view;

import android.content.Intent;
import android.view.View;

import browser.ui.activities.settle.MenuSettleActivity;

public final class MenuItemLongClickListener
implements View.OnLongClickListener {
    public final MenuAdapter adapter;

    public MenuItemLongClickListener(final MenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        Intent intent = new Intent(adapter.loader.box.context, MenuSettleActivity.class);
        adapter.loader.box.context.startActivity(intent);
        // Returning true consumes the long press, so it is not also delivered as a tap.
        return true;
    }
}
