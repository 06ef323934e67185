package unnamed;

import android.content.Context;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulemain.R;

/** "Copy download link" row of a downloaded file's action sheet. */
public final class CopyLinkListener implements ActionSheetDialog.MenuItemClickListener {
    public final Context context;
    public final DownloadV2Bean bean;

    public CopyLinkListener(Context context, DownloadV2Bean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onClick2(ActionSheetDialog sheet) {
        ClipboardUtil.copyText(this.context, this.bean.getUrl(), this.context.getString(R.string.copyok));
        sheet.dismiss();
    }
}
