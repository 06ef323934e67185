/*
 * Handles confirmation of the rename dialog for a downloaded file. It refuses a name already used
 * in the file's folder and renames the file either through a document URI or as a plain File,
 * depending on where the file lives. On success it updates the list entry, saves it and refreshes
 * the adapter.
 */
package unnamed;

import app.web.FileUtils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulemain.R;

import java.io.File;
import java.util.ArrayList;

public final class RenameDialogListener implements OnInputDialogButtonClickListener {

    public final DownloadedListAdapter adapter;
    public final DownloadV2Bean bean;
    public final int position;

    public RenameDialogListener(final int position, final DownloadedListAdapter adapter, final DownloadV2Bean bean) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
        ArrayList<DownloadV2Bean> list = adapter.beans;
        int i = position;
        Context context = adapter.activity;
        // The new name is looked up in the file's own folder; an existing file there ends the
        // click with a toast and no rename.
        if (new File(StringHelper.concat(new StringBuilder().append(bean.getPath()), File.separator, inputStr)).exists()) {
            ToastLayer iToast = IntrinsicsUtils.makeToast();
            iToast.setMessage(context.getString(R.string.file_exise));
            iToast.resetTextColor();
            iToast.setBackgroundColor(R.color.colorAccent);
            iToast.setGravityCenter();
            iToast.show();
            return true;
        }
        // Files under this app's Android/data directory in external storage are renamed as plain
        // files; any other location goes through a document URI.
        if (!bean.getPath().startsWith(FileUtils.getExternalStoragePath() + "/Android/data/" + BaseApplication.getAppContext().getPackageName())) {
            String fileRealPath = FileUtils.resolveDocumentUri(bean.getPath() + File.separator + bean.getName());
            // An empty resolved URI means the file cannot be reached as a document, and this is
            // reported as a save failure.
            if (TextUtils.isEmpty(fileRealPath)) {
                ToastUtils.postToast(context.getString(R.string.save_sd_card_fail));
                return true;
            }
            DocumentFileBase documentFile = DocumentFileBase.fromTreeUri(BaseApplication.getAppContext(), Uri.parse(fileRealPath));
            if (!documentFile.renameTo(inputStr)) {
                ToastUtils.postToast(context.getString(R.string.save_sd_card_fail));
                return true;
            }
        } else {
            if (!new File(bean.getPath() + File.separator + bean.getName()).renameTo(new File(bean.getPath() + File.separator + inputStr))) {
                ToastUtils.postToast(context.getString(R.string.save_sd_card_fail));
                return true;
            }

        }
        // The entry at position is renamed, saved through DownloadTaskHelper and redrawn, in that
        // order, and only after the rename on disk has succeeded.
        list.get(i).setName(inputStr);
        DownloadTaskHelper.update(list.get(i));
        adapter.refresh();
        return false;
    }
}
