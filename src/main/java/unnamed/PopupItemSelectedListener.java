/*
 * Listener on a ListPopupWindow's list that unhides the list selection whenever a real item is
 * selected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ListPopupWindow popup;

    public PopupItemSelectedListener(ListPopupWindow listPopupWindow) {
        this.popup = listPopupWindow;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        PopupListView listView;
        // -1 is AdapterView's invalid position, and the popup's list view c may be null, so both
        // are checked before the call.
        if (position != -1 && (listView = this.popup.c) != null) {
            listView.setListSelectionHidden(false);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
