/*
 * Menu click handler that copies a history entry's label and text to the clipboard and then
 * dismisses the action sheet.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.norvanex.modulebase.beans.HistoryChildBean;

public final class HistoryActionListener implements ActionMenuDialog.MenuItemClickListener {
    public final Context context;
    public final HistoryChildBean childBean;

    public HistoryActionListener(Context context, HistoryChildBean historyChildBean) {
        this.context = context;
        this.childBean = historyChildBean;
    }

    @Override
    public final void onClick2(ActionMenuDialog actionSheetDialog) {
        // The stored context is cast to Activity, so it must be one, or this throws
        // ClassCastException.
        ClipboardUtil.copy((Activity) this.context, this.childBean.getLabel(), this.childBean.getText());
        actionSheetDialog.dismiss();
    }
}
