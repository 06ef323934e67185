/*
 * Applies the column and row counts chosen in a SizeGridView to the holder's hot-search grid on
 * its RainHomeView, then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.norvanex.rainhome.widget.RainHomeView;

public final class WidgetClickListener implements View.OnClickListener {

    public final RainHomeItemHolder holder;
    public final SizeGridView item;
    public final Dialog dialog;

    public WidgetClickListener(RainHomeItemHolder holder, SizeGridView item, Dialog dialog) {
        this.holder = holder;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        RainHomeView.applyHotSearchGridSize(this.holder.homeView, this.holder.item,
                this.item.selectedCols, this.item.selectedRows);
        // Dismissing comes after applying, so the dialog stays open if applyHotSearchGridSize
        // throws.
        this.dialog.dismiss();
    }
}
