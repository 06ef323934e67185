/*
 * Builds and shows the save-password dialog for a login entry that AutocompleteRequestRunnable
 * chose to offer. A custom view shows the user name and password, an icon that toggles password
 * visibility, a never-ask text and a cloud-upload check box. The OK, cancel, dismiss and never-ask
 * listeners each receive this runnable and reach the pending request through requestRunnable.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;

import org.mozilla.geckoview.Autocomplete;

public final class AutofillDialogRunnable implements Runnable {
    public final AutocompleteRequestRunnable requestRunnable;
    /**
     * The password shown in the dialog. It may be a stored one rather than the entry's own, as
     * chosen by AutocompleteRequestRunnable.
     */
    public final String password;
    public AutofillDialogRunnable(AutocompleteRequestRunnable requestRunnable, String password) {
        super();
        this.requestRunnable = requestRunnable;
        this.password = password;
    }
    @Override public final void run() {
        Autocomplete.LoginEntry entry = requestRunnable.entry;
        FilePromptHolder holder = requestRunnable.holder;
        LayoutInflater inflater = LayoutInflater.from(holder.context);
        View rootView = inflater.inflate(R.layout.two_edit, null);
        TextView name=rootView.findViewById(R.id.txt_name);
        TextView pw=rootView.findViewById(R.id.txt_pw);
        TextView neverAlert=rootView.findViewById(R.id.tv_no_alert);
        rootView.findViewById(R.id.iv_show).setOnClickListener(new PasswordVisibilityClickListener(pw));
        CheckBox cb_yun = rootView.findViewById(R.id.cb_yun);
        if (BaseApplication.getAppContext().isNightMode()){
            neverAlert.setTextColor(Color.WHITE);
            cb_yun.setTextColor(Color.WHITE);
        }
        // The check box starts from the saved UPLOADPW choice, off when it was never set.
        // UploadPasswordCheckListener writes each later change back.
        cb_yun.setChecked(MmkvPrefs.getBoolean("UPLOADPW", false));
        cb_yun.setOnCheckedChangeListener(new UploadPasswordCheckListener());
        name.setText(entry.username);
        pw.setText(password);
        // holder.context must be an AppCompatActivity for this cast to succeed.
        MessageDialog dialog = MessageDialog.build((AppCompatActivity) holder.context);
        // The dialog is created before the builder chain so the never-ask listener holds it and
        // can close it after the block entry is stored.
        neverAlert.setOnClickListener(new NeverSaveClickListener(AutofillDialogRunnable.this, dialog));

        // The message shows the page origin, while blocking uses the form action origin when one
        // is present.
        dialog.setTitle(R.string.denglu_tip)
                .setMessage(entry.origin)
                .setCustomView(rootView)
                .setOnOkButtonClickListener(new AutofillOkListener(AutofillDialogRunnable.this, cb_yun))
                .setOnCancelButtonClickListener( new AutofillCancelListener(AutofillDialogRunnable.this))
                .setCancelButton(R.string.cancel)
                .setOnDismissListener(new AutofillDismissListener(AutofillDialogRunnable.this))
                .show();
    }
}
