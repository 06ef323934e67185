/*
 * Routes a view click to one of two actions chosen by the id given at construction. Id 0 treats
 * target as a HistoryVideoAdapter and argument as a HistoryPlayerItem, and every other id hands
 * target and argument to RainHomeView.invokePcDownloadMessageClick.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleuser.beans.HistoryPlayerItem;
import com.norvanex.rainhome.widget.RainHomeView;

public final class ClickHandler2 implements View.OnClickListener {
    public final int id;
    public final Object target;
    public final Object argument;

    public ClickHandler2(Object obj, Object obj2, int i) {
        this.id = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        Object obj = this.argument;
        Object obj2 = this.target;
        // The casts happen only at click time, so a mismatch between id and the stored object
        // types surfaces as a ClassCastException when the view is tapped, not when the handler is
        // built.
        switch (i) {
            case 0:
                HistoryVideoAdapter historyVideoAdapter = (HistoryVideoAdapter) obj2;
                HistoryPlayerItem getList = (HistoryPlayerItem) obj;
                HistoryVideoAdapter.OnItemClickListener onItemClickListener = historyVideoAdapter.listener;
                // With no listener set on the adapter the click is silently ignored; when present,
                // the listener is cast to ImageUploadResultHandler before the item is passed on.
                if (onItemClickListener != null) {
                    ((ImageUploadResultHandler) onItemClickListener).onHistoryItemClick(getList);
                }
                return;
            default:
                RainHomeView.invokePcDownloadMessageClick((RainHomeView) obj2, (per.goweii.anylayer.dialog.DialogLayer) obj, view);
                return;
        }
    }
}
