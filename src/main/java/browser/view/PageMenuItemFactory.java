package browser.view;

import android.view.View;

import com.norvanex.modulemain.R;
import com.norvanex.moduletheme.ThemeManager;

/**
 * Item factory for the paged grid: a() gives the item layout, b() makes the holder.
 */
class PageMenuItemFactory implements com.stx.xhb.pagemenulibrary.b.b {
    final PageMenuInitTask initTask;

    PageMenuItemFactory(PageMenuInitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public int a() {
        // Same layout choice as MenuListAdapter, so both lists look alike.
        return initTask.setupTask.reside.isPad ? R.layout.item_menu_normal : ThemeManager.getInstance().getMenuItemLayout();
    }

    @Override
    public com.stx.xhb.pagemenulibrary.b.a b(View view) {
        return new PageMenuViewHolder(this, view);
    }
}
