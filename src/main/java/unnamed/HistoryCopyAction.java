/*
 * Menu action that copies a history entry's URL, after BrowserUtils.cleanUrl, to the clipboard
 * with a confirmation message, then closes the sheet.
 */
package unnamed;

import android.content.Context;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.moduleuser.R;

public final class HistoryCopyAction implements ActionSheetDialog.MenuItemClickListener {

    public final Context context;
    public final HistoryChildBean bean;

    public HistoryCopyAction(Context context, HistoryChildBean bean) {
        this.context = context;
        this.bean = bean;

    }

    @Override
    public void onClick2(ActionSheetDialog dialog) {
        String result = BrowserUtils.cleanUrl(bean.getUrl(), false);
        ClipboardUtil.copyText(context,result,context.getString(R.string.copyok));
        dialog.dismiss();


    }
}
