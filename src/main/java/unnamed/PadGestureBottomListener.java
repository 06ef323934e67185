package unnamed;

import browser.ui.activities.FunctionPickerDialog;

import browser.ui.activities.settle.PadGestureSettleActivity;

import com.norvanex.modulebase.beans.SettleActivityBean;

public final class PadGestureBottomListener implements FunctionPickerDialog.OnSettleSelectedListener {
    public final PadGestureSettleActivity activity;
    public final int rowIndex;
    public final int colIndex;

    public PadGestureBottomListener(final PadGestureSettleActivity activity, final int rowIndex, final int colIndex) {
        this.activity = activity;
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
    }

    @Override
    public final void onSettleSelected(SettleActivityBean bean) {
        // A position of -1 means nothing was picked. In that case nothing is stored and
        // onSetupComplete is not called.
        if (bean.getPos() != -1) {
            // The key is built per grid cell. For example, row 1 and column 2 give
            // "CUTOMBOTTOM_1_2".
            String sb = "CUTOMBOTTOM_" + rowIndex
                    + "_" + colIndex;
            MmkvPrefs.putInt(bean.getPos(), sb);
            activity.onSetupComplete();
        }
    }
}
