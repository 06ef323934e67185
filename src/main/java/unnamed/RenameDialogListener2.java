/*
 * Renames a downloaded file to the text entered in an input dialog, then saves the new name,
 * refreshes the download list and updates the dialog's name and path views. Returning true keeps
 * the dialog open after showing a message, while returning false lets it close. Files under the
 * app's own external Android/data folder are renamed directly, and files elsewhere are renamed
 * through a document tree URI.
 */
package unnamed;

import app.web.FileUtils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulemain.R;

import java.io.File;

public final class RenameDialogListener2 implements OnInputDialogButtonClickListener {
    public final DownloadActionDialog adapter;
    public final Context context;
    public final TextView nameView;
    public final TextView pathView;

    public RenameDialogListener2(final DownloadActionDialog downloadActionDialog, final Context context, final TextView textView, final TextView textView2) {
        this.adapter = downloadActionDialog;
        this.context = context;
        this.nameView = textView;
        this.pathView = textView2;
    }

    @Override 
    public final boolean onClick(BaseDialog baseDialog, View view, String str) {
        String newName;
        TextView nameText = this.nameView;
        TextView pathText = this.pathView;
        DownloadV2Bean downloadV2Bean = this.adapter.bean;
        // Null input is treated as empty, and surrounding whitespace is trimmed, so " b.mp4 "
        // becomes "b.mp4".
        if (str != null) {
            newName = str.trim();
        } else {
            newName = "";
        }
        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(this.context, R.string.download_action_file_name_empty, 0).show();
            return true;
        } else if (newName.equals(downloadV2Bean.getName())) {
            return false;
        } else {
            // The rename is refused until the download has finished, which means status
            // taskComplete or percent "100".
            if (!downloadV2Bean.getStatus().equals("taskComplete") && !"100".equals(downloadV2Bean.getPercent())) {
                ToastUtils.postToast(this.context.getString(R.string.wait_downloaded));
                return true;
            }
            String separator = File.separator;
            // The target is the bean's folder, a separator and the new name, for example
            // "/sdcard/Download" + "/" + "b.mp4".
            File file = new File(StringConcat.append2(new StringBuilder().append(downloadV2Bean.getPath()), separator, newName));
            // An existing file with the new name blocks the rename, so nothing is overwritten.
            if (file.exists()) {
                ToastLayer g = IntrinsicsUtils.make();
                g.setMessage(this.context.getString(R.string.file_exise));
                g.prepare();
                g.setColorRes(R.color.colorAccent);
                g.applyStyle();
                g.show();
                return true;
            }
            try {
                // Paths outside the app-specific folder go through a resolved document URI; if no
                // URI resolves, the user sees a failure toast and the dialog stays open.
                if (!downloadV2Bean.getPath().startsWith(FileUtils.getExternalStoragePath() + "/Android/data/" + BaseApplication.getAppContext().getPackageName())) {
                    String resolveDocumentUri = FileUtils.resolveDocumentUri(downloadV2Bean.getPath() + separator + downloadV2Bean.getName());
                    if (TextUtils.isEmpty(resolveDocumentUri)) {
                        ToastUtils.postToast(this.context.getString(R.string.save_sd_card_fail));
                        return true;
                    }
                    DocumentNode.fromTreeUri(BaseApplication.getAppContext(), Uri.parse(resolveDocumentUri)).renameTo(newName);
                } else {
                    // File.renameTo reports failure by returning false rather than by throwing.
                    if (!new File(downloadV2Bean.getPath() + separator + downloadV2Bean.getName()).renameTo(file)) {
                        Toast.makeText(this.context, R.string.download_action_rename_failed, 0).show();
                        return true;
                    }
                }
                // The bean and the database are updated only after the file itself has been
                // renamed.
                downloadV2Bean.setName(newName);
                new DownloadDatabase2();
                DownloadDatabase2.updateBean(downloadV2Bean);
                DownloadedV2Presenter downloadedV2Presenter = this.adapter.dismissListener2;
                if (downloadedV2Presenter != null) {
                    // The list refresh is posted to the presenter's activity UI thread, but only
                    // when a presenter is set.
                    downloadedV2Presenter.activity.runOnUiThread(new IndexedRunnable(downloadedV2Presenter, 1));
                }
                nameText.setText(newName);
                pathText.setText(downloadV2Bean.getPath() + separator + newName);
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.context, R.string.download_action_rename_failed, 0).show();
                return true;
            }
        }
    }
}
