/*
 * On click, opens an input dialog prefilled with the text of the owning dialog's URL view, with
 * OK, cancel, a hint, and cancelable set. Confirming non-empty text copies it back into the URL
 * view; empty text leaves the view unchanged, and the two cases return different results to the
 * dialog. When the dialog shows, a keyboard request is posted to the application handler with a
 * 500 ms delay.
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

public final class InputDialogClickListener implements View.OnClickListener {
    public final AddIconDialog dialog;

    public InputDialogClickListener(final AddIconDialog addIconDialog) {
        this.dialog = addIconDialog;
    }

    @Override
    public final void onClick(View view) {
        final AddIconDialog addIconDialog = this.dialog;
        final InputDialog inputDialogBuild = InputDialog.build((AppCompatActivity)addIconDialog.activity);
        // The input starts as a copy of the URL view's current text, so the user edits the
        // existing path rather than typing it afresh.
        inputDialogBuild.setTitle(com.norvanex.modulecommon.R.string.app_path).setMessage((CharSequence)null).setInputText(addIconDialog.urlView.getText().toString()).setOkButton(R.string.sure, new OnInputDialogButtonClickListener() {
            @Override
            public final boolean onClick(BaseDialog baseDialog, View view, String inputText) {
                // Empty or null input returns true and never touches the URL view; only non-empty
                // input reaches setText and returns false.
                if (TextUtils.isEmpty(inputText)) {
                    return true;
                }
                addIconDialog.urlView.setText(inputText);
                return false;
            }
        }).setCancelButton(R.string.cancel).setHintText(R.string.please_input).setCancelable(true).setOnShowListener(new OnShowListener() {
            @Override
            public final void onShow(BaseDialog baseDialog) {
                // The keyboard call is only made for an InputDialog, the type that declares
                // showKeyBord.
                if (baseDialog instanceof InputDialog) {
                    final InputDialog inputDialog = (InputDialog) baseDialog;
                    // The activity is read from the owning dialog when the delayed runnable fires,
                    // 500 ms after the show callback.
                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            inputDialog.showKeyBord((AppCompatActivity)addIconDialog.activity);
                        }
                    }, 500L);
                }
            }
        }).show();
    }
}
