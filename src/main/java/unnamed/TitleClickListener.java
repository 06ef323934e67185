package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulewebbase.R;

/**
 * Opens an input dialog prefilled with the icon's title. A confirmed, non-empty entry goes into
 * the title field, whose watcher mirrors it into the shown title.
 */
public final class TitleClickListener implements View.OnClickListener {
    public final AddIconDialog dialog;
    public final TextView titleView;

    public TitleClickListener(AddIconDialog dialog, TextView titleView) {
        this.dialog = dialog;
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View view) {
        final AppCompatActivity activity = (AppCompatActivity) dialog.activity;
        InputDialog.build(activity).setTitle(com.norvanex.modulecommon.R.string.title_text).setMessage((CharSequence) null)
                .setInputText(titleView.getText().toString())
                .setOkButton(R.string.sure, (baseDialog, v, text) -> {
                    if (TextUtils.isEmpty(text)) {
                        return true;
                    }
                    dialog.titleEdit.setText(text);
                    return false;
                }).setCancelButton(R.string.cancel).setHintText(R.string.please_input).setCancelable(true)
                .setOnShowListener(baseDialog -> {
                    if (baseDialog instanceof InputDialog) {
                        InputDialog inputDialog = (InputDialog) baseDialog;
                        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler()
                                .postDelayed(() -> inputDialog.showKeyBord(activity), 500L);
                    }
                }).show();
    }
}
