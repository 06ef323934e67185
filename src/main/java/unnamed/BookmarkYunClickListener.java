/*
 * Click handler for one row of the bookmark dialog: it reports the row's bean and position to the
 * dialog's item listener, then closes the dialog's layer.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulebase.beans.BookmarkYunBean;

public final class BookmarkYunClickListener implements View.OnClickListener {
    public final BookmarkYunBean bean;
    public final int position;
    public final BookmarkYunDialog.BookmarkYunViewHolder holder;

    public BookmarkYunClickListener(BookmarkYunDialog.BookmarkYunViewHolder h,
                                    BookmarkYunBean bean, int position) {
        this.holder = h;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        BookmarkYunDialog d = this.holder.this_;
        // The listener is called before the dismiss, so it still runs while the dialog is open.
        d.listener.onItemClick(this.bean, this.position);
        per.goweii.anylayer.Layer layer = d.layer;
        // The layer may be null, and then only the callback runs; dismiss is passed true.
        if (layer != null) {
            layer.dismiss(true);
        }
    }

}
