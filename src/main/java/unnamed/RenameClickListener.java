package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulemain.R;

import java.io.File;

/**
 * Pencil in a downloaded file's action sheet header: asks for a new name, renames the file on disk,
 * stores the name in the download record and shows it in the header.
 */
public final class RenameClickListener implements View.OnClickListener {
    public final DownloadActionDialog dialog;
    public final DownloadV2Bean bean;
    public final Context context;
    public final TextView titleView;
    public final TextView pathView;

    public RenameClickListener(DownloadActionDialog dialog, DownloadV2Bean bean, Context context, TextView titleView, TextView pathView) {
        this.dialog = dialog;
        this.bean = bean;
        this.context = context;
        this.titleView = titleView;
        this.pathView = pathView;
    }

    @Override
    public void onClick(View view) {
        InputDialog.build((AppCompatActivity) this.context).setTitle(R.string.rename)
                .setInputText(this.bean.getName())
                .setOkButton(R.string.sure, (baseDialog, v, text) -> {
                    if (TextUtils.isEmpty(text) || TextUtils.equals(text, this.bean.getName())) {
                        return false;
                    }
                    File from = new File(this.bean.getPath(), this.bean.getName());
                    File to = new File(this.bean.getPath(), text);
                    if (!from.renameTo(to)) {
                        ToastUtils.showToast(this.context.getString(R.string.rename) + ": " + to.getName());
                        return true;
                    }
                    this.bean.setName(text);
                    DownloadDatabase2.updateBean(this.bean);
                    this.titleView.setText(text);
                    this.pathView.setText(to.getAbsolutePath());
                    return false;
                })
                .setCancelButton(R.string.cancel)
                .show();
    }
}
