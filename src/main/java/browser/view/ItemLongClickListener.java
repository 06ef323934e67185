package browser.view;

import android.content.Intent;
import android.view.View;

import browser.ui.activities.settle.MenuSettleActivity;

/**
 * A long press on a cell of the page menu opens the menu settings, as on the grid menu.
 */
class ItemLongClickListener implements View.OnLongClickListener {
    final PageMenuViewHolder viewHolder;

    ItemLongClickListener(PageMenuViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        android.content.Context context = viewHolder.factory.initTask.setupTask.reside.mContext;
        context.startActivity(new Intent(context, MenuSettleActivity.class));
        return true;
    }
}
