/*
 * Click handler that opens an input dialog for editing the center title of an AddIconDialog. The
 * dialog is prefilled with the current center title text. Confirming non-empty text copies it into
 * both simpleEdit and centerTitleView, so the two stay in step. After the dialog shows, a delayed
 * task asks for the soft keyboard.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebbase.R;

public final class InputDialogClickListener2 implements View.OnClickListener {
    public final AddIconDialog addIconDialog;

    public InputDialogClickListener2(AddIconDialog addIconDialog) {
        this.addIconDialog = addIconDialog;
    }

    @Override
    public final void onClick(View view) {
        AddIconDialog addIconDialog = this.addIconDialog;
        // The activity is cast to AppCompatActivity both here and in the delayed task, so it must
        // be one or a ClassCastException is thrown.
        InputDialog.build((AppCompatActivity) addIconDialog.activity).setInputText(addIconDialog.centerTitleView.getText().toString()).setTitle(com.norvanex.modulecommon.R.string.center_text).setMessage(null).setOkButton(R.string.sure, new OnInputDialogButtonClickListener() {
            @Override
            public final boolean onClick(BaseDialog baseDialog, View view, String text) {
                AddIconDialog addIconDialog = InputDialogClickListener2.this.addIconDialog;
                // Null or empty input returns true and leaves both views unchanged; in this dialog
                // library a true result keeps the dialog open instead of closing it.
                if (TextUtils.isEmpty(text)) {
                    return true;
                }
                addIconDialog.simpleEdit.setText(text);
                addIconDialog.centerTitleView.setText(text);
                return false;
            }
        }).setCancelButton(R.string.cancel).setHintText(R.string.please_input).setCancelable(true).setOnShowListener(new OnShowListener() {
            @Override
            public final void onShow(BaseDialog baseDialog) {
                if (baseDialog instanceof InputDialog) {
                    InputDialog inputDialog = (InputDialog) baseDialog;
                    // The keyboard request runs 500 ms later on the application's handler, not
                    // inside onShow itself.
                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            inputDialog.showKeyBord((AppCompatActivity) InputDialogClickListener2.this.addIconDialog.activity);
                        }
                    }, 500);
                }
            }
        }).show();
    }
}
