package browser.view;

import android.view.View;

import com.norvanex.modulemain.R;
import com.norvanex.moduletheme.ThemeManager;

/**
 * Item factory for the paged grid: getLayoutId() gives the item layout, createHolder() makes the holder.
 */
class PageMenuItemFactory implements com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator {
    final PageMenuInitTask initTask;

    PageMenuItemFactory(PageMenuInitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public int getLayoutId() {
        // Same layout choice as MenuListAdapter, so both lists look alike.
        return initTask.setupTask.reside.isPad ? R.layout.item_menu_normal : ThemeManager.getInstance().getMenuItemLayout();
    }

    @Override
    public com.stx.xhb.pagemenulibrary.holder.AbstractHolder createHolder(View view) {
        return new PageMenuViewHolder(this, view);
    }
}
