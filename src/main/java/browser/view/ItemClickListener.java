/*
 * Handles a click on one paged-grid cell: it first calls the reside's bottom callback with tag -1
 * and a null view, then schedules DefinedFuncEventTask on the application handler 200 ms later.
 */
package browser.view;

import android.view.View;

import com.norvanex.modulefunc.activitys.BaseApplication;

class ItemClickListener implements View.OnClickListener {
    final PageMenuViewHolder viewHolder;
    final int position;

    ItemClickListener(PageMenuViewHolder viewHolder, int position) {
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        viewHolder.factory.initTask.setupTask.reside.mBottomCallback.onItemClick(-1, null);
        BaseApplication.getInstance().getHandler().postDelayed(new DefinedFuncEventTask(this), 200);
    }
}
