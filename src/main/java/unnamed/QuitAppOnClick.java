/*
 * OK-button handler that quits the app through BaseApplication. The bookmark menu attaches it to
 * the notice shown after all bookmarks are deleted.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

public final class QuitAppOnClick implements OnDialogButtonClickListener {
    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        BaseApplication.getAppContext().quit();
        return false;
    }
}
