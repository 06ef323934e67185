/*
 * Builds and shows the save-login dialog, with the page origin as its message. The custom view
 * holds the username, the password chosen by SavePasswordTask, a show-password toggle, a
 * cloud-sync checkbox and a do-not-ask link. Its OK, cancel and dismiss listeners answer the save
 * request held by the task.
 */
package app.browser.delegate;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;

import settings.SettingsStore;

class ShowLoginDialogTask implements Runnable {

    final SavePasswordTask task;
    final String password;

    ShowLoginDialogTask(final SavePasswordTask task, final String password) {
        this.task = task;
        this.password = password;
    }

    @Override
    public void run() {

        final View twoEditView = LayoutInflater.from(task.owner.activity).inflate(R.layout.two_edit, null);
        TextView txName = (TextView) twoEditView.findViewById(R.id.txt_name);
        TextView txPw = (TextView) twoEditView.findViewById(R.id.txt_pw);
        TextView ivNoAlert = (TextView) twoEditView.findViewById(R.id.tv_no_alert);
        View ivShow = twoEditView.findViewById(R.id.iv_show);
        ivShow.setOnClickListener(new TogglePasswordVisibility(this, txPw));

        CheckBox cb = (CheckBox) twoEditView.findViewById(R.id.cb_yun);
        if (BaseApplication.getAppContext().isNightMode()) {
            ivNoAlert.setTextColor(Color.WHITE);
            cb.setTextColor(Color.WHITE);
        }
        // The box starts from UPLOADPW, which defaults to false. The listener is attached after
        // setChecked, so this initial value is not written back.
        cb.setChecked(SettingsStore.getBoolean("UPLOADPW", false));
        cb.setOnCheckedChangeListener(new SyncCheckListener(this));

        txName.setText(task.entry.username);
        // This can be the stored password rather than the submitted one when the two differ.
        txPw.setText(password);

        MessageDialog messageDialog = MessageDialog.build((AppCompatActivity) task.owner.activity);
        // The dialog is built before it is shown, so the block link can hold it and close it once
        // a block is confirmed.
        ivNoAlert.setOnClickListener(new ShowBlockNoticeListener(this, messageDialog));

        messageDialog.setTitle(R.string.denglu_tip)
                .setMessage(task.entry.origin)
                .setCustomView(twoEditView)
                .setOnOkButtonClickListener(new LoginDialogOkListener(this, cb))
                .setOnCancelButtonClickListener(new LoginDialogCancelListener(this))
                .setCancelButton(R.string.cancel).setOnDismissListener(new LoginDialogDismissListener(this)).show();
    }
}
