/*
 * Opens the function picker for a tapped row on the pad gesture settings screen. It passes a
 * listener that carries the selected gesture action and the row's pos.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import browser.ui.activities.FunctionPickerDialog;
import browser.ui.activities.settle.PadGestureSettleActivity;

import com.norvanex.modulebase.beans.SettleActivityBean;

import java.util.ArrayList;
import java.util.HashSet;

public final class PadGestureItemClickListener implements AdapterView.OnItemClickListener {
    public final PadGestureSettleActivity activity;

    public PadGestureItemClickListener(PadGestureSettleActivity padGestureSettleActivity) {
        this.activity = padGestureSettleActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
        int[][] gestureTable = PadGestureSettleActivity.gestureTable;
        PadGestureSettleActivity padGestureSettleActivity = this.activity;
        // Header rows shift adapter positions, so they are subtracted before indexing into items;
        // a tap on a header gives a negative position and is ignored.
        int position = rawPosition - padGestureSettleActivity.listView.getHeaderViewsCount();
        ArrayList<SettleActivityBean> items = padGestureSettleActivity.items;
        // Rows whose pos is -1 are skipped and open no picker.
        if (items == null || position < 0 || items.size() <= position || padGestureSettleActivity.items.get(position).getPos() == -1) {
            return;
        }
        new FunctionPickerDialog(padGestureSettleActivity, new HashSet<>(), new PadGestureBottomListener(padGestureSettleActivity, padGestureSettleActivity.selectedGestureAction, padGestureSettleActivity.items.get(position).getPos())).showDialog(false);
    }
}
