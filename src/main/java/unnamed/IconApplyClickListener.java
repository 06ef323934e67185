package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Save/apply of the add-icon dialog. URL and title must be filled (the first empty one gets focus).
 * The owner's callback may take the edited icon; when there is none or it declines, the icon is
 * added to the home grid.
 */
public final class IconApplyClickListener implements View.OnClickListener {
    public final AddIconDialog dialog;
    public final LauncherIconBean iconBean;

    public IconApplyClickListener(AddIconDialog dialog, LauncherIconBean iconBean) {
        this.dialog = dialog;
        this.iconBean = iconBean;
    }

    @Override
    public final void onClick(View view) {
        String url = dialog.urlView.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            focus(dialog.urlView);
            return;
        }
        String title = dialog.titleEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            focus(dialog.titleEdit);
            return;
        }
        LauncherIconBean bean = dialog.iconBean != null ? dialog.iconBean : iconBean;
        bean.setUrl(url);
        bean.getTitle().setTitle(title);
        bean.getTitle().setStitle(dialog.simpleEdit.getText().toString());
        if (dialog.listener == null || !dialog.listener.onConfirm(bean)) {
            BookmarkStore.insertLauncherIcon(bean);
            EventBus.getDefault().post(new UpdateGridFirstEvent());
        }
        dialog.dismissDialog();
    }

    private void focus(TextView field) {
        field.requestFocus();
        InputMethodManager imm = (InputMethodManager) dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, 0);
    }
}
